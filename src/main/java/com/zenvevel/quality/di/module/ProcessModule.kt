/*
 * Provides the view, model and process inspection list adapter for a fragment-scoped component,
 * each cached for that component's lifetime.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.mvp.model.ProcessModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterProcessInspection
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class ProcessModule(private val view: ProcessContract.View) {

    @FragmentScope
    @Provides
    fun provideProcessView(): ProcessContract.View {
        return view
    }


    @FragmentScope
    @Provides
    fun provideProcessModel(model: ProcessModel): ProcessContract.Model {
        return model
    }

    /**
     * A single AdapterProcessInspection is shared by every injection from the same component.
     */
    @FragmentScope
    @Provides
    fun provideAdapter(): AdapterProcessInspection {
        return AdapterProcessInspection()
    }

}
