/*
 * Dagger module for WeekBridge in which the view is fixed when the module is built, the model
 * arrives as a Dagger-supplied WeekBridgeModel, and both are bound per activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.WeekBridgeContract
import com.zenvevel.log.mvp.model.WeekBridgeModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class WeekBridgeModule  //构建WeekBridgeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
(private val view: WeekBridgeContract.View) {

    @ActivityScope
    @Provides
    fun provideWeekBridgeView(): WeekBridgeContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideWeekBridgeModel(model: WeekBridgeModel): WeekBridgeContract.Model {
        return model
    }
}
