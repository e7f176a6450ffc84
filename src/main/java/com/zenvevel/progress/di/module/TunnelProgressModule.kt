/*
 * Dagger module for the tunnel progress fragment. It exposes the view given to its constructor,
 * binds TunnelProgressModel under the contract's Model interface, and builds a list adapter.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.TunnelProgressContract
import com.zenvevel.progress.mvp.model.TunnelProgressModel
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class TunnelProgressModule(private val view: TunnelProgressContract.View) {

    @FragmentScope
    @Provides
    fun provideTunnelProgressView(): TunnelProgressContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideTunnelProgressModel(model: TunnelProgressModel): TunnelProgressContract.Model {
        return model
    }


    /**
     * The same adapter class is also bound in the daily and monthly tunnel modules, but each
     * fragment component caches its own separate instance.
     */
    @FragmentScope
    @Provides
    fun provideTunnelProgressAdapter(): TunnelProgressAdapter {
        return TunnelProgressAdapter()
    }
}
