/*
 * Supplies MonthBridgeContract's View from the constructor and its Model as a Dagger-built
 * MonthBridgeModel, per activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.MonthBridgeContract
import com.zenvevel.log.mvp.model.MonthBridgeModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MonthBridgeModule(private val view: MonthBridgeContract.View) {
    @ActivityScope
    @Provides
    fun provideMonthBridgeView(): MonthBridgeContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideMonthBridgeModel(model: MonthBridgeModel): MonthBridgeContract.Model {
        return model
    }
}
