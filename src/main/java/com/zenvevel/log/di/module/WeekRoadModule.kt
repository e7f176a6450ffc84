/*
 * Dagger module that exposes the constructor-supplied view and a Dagger-supplied WeekRoadModel as
 * WeekRoadContract types, so a presenter can receive both without knowing the concrete classes.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.WeekRoadContract
import com.zenvevel.log.mvp.model.WeekRoadModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class WeekRoadModule  //构建WeekRoadModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
(private val view: WeekRoadContract.View) {

    @ActivityScope
    @Provides
    fun provideWeekRoadView(): WeekRoadContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideWeekRoadModel(model: WeekRoadModel): WeekRoadContract.Model {
        return model
    }
}
