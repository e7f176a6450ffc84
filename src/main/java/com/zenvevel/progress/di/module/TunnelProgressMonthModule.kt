/*
 * Dagger module for the monthly tunnel progress fragment. It provides the view supplied when the
 * module was created and binds the Dagger-constructed TunnelProgressMonthModel to the contract's
 * Model interface.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.TunnelProgressMonthContract
import com.zenvevel.progress.mvp.model.TunnelProgressMonthModel
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class TunnelProgressMonthModule(private val view: TunnelProgressMonthContract.View) {

    @FragmentScope
    @Provides
    fun provideTunnelProgressMonthView(): TunnelProgressMonthContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideTunnelProgressMonthModel(model: TunnelProgressMonthModel): TunnelProgressMonthContract.Model {
        return model
    }


    /**
     * Scoped to the fragment component, so the adapter is made once with no arguments, and every
     * injection in that component reuses it.
     */
    @FragmentScope
    @Provides
    fun provideTunnelProgressAdapter(): TunnelProgressAdapter {
        return TunnelProgressAdapter()
    }
}
