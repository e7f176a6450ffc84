/*
 * Dagger module for the daily tunnel progress fragment. The module has to be built with the view
 * before the component exists, and it binds TunnelProgressDayModel as the contract's Model.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.TunnelProgressDayContract
import com.zenvevel.progress.mvp.model.TunnelProgressDayModel
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class TunnelProgressDayModule(private val view: TunnelProgressDayContract.View) {

    @FragmentScope
    @Provides
    fun provideTunnelProgressDayView(): TunnelProgressDayContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideTunnelProgressDayModel(model: TunnelProgressDayModel): TunnelProgressDayContract.Model {
        return model
    }


    /**
     * The fragment scope keeps a single adapter per component, so every place that injects it
     * shows the same list state.
     */
    @FragmentScope
    @Provides
    fun provideTunnelProgressAdapter(): TunnelProgressAdapter {
        return TunnelProgressAdapter()
    }
}
