/*
 * Dagger module whose two providers return the view captured at construction and the injected
 * WeekTunnelModel as WeekTunnelContract.Model, both under ActivityScope so one instance serves the
 * activity component.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.WeekTunnelContract
import com.zenvevel.log.mvp.model.WeekTunnelModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class WeekTunnelModule  //构建WeekTunnelModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
(private val view: WeekTunnelContract.View) {

    @ActivityScope
    @Provides
    fun provideWeekTunnelView(): WeekTunnelContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideWeekTunnelModel(model: WeekTunnelModel): WeekTunnelContract.Model {
        return model
    }
}
