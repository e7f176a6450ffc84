/*
 * Activity-scoped Dagger bindings that expose the given view and a DayTunnelModel through the
 * DayTunnelContract interfaces.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.DayTunnelContract
import com.zenvevel.log.mvp.model.DayTunnelModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DayTunnelModule(private val view: DayTunnelContract.View) {
    @ActivityScope
    @Provides
    fun provideDayTunnelView(): DayTunnelContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideDayTunnelModel(model: DayTunnelModel): DayTunnelContract.Model {
        return model
    }
}
