/*
 * Binds the approach screen's view, model and list adapter for ApproachComponent.
 */
package com.zenvevel.material.di.module

import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.mvp.contract.ApproachContract
import com.zenvevel.material.mvp.model.ApproachModel
import com.zenvevel.material.mvp.ui.adapter.AdapterApproach
import dagger.Module
import dagger.Provides

@Module
class ApproachModule(private val view: ApproachContract.View) {
    @FragmentScope
    @Provides
    fun provideApproachView(): ApproachContract.View = view

    @FragmentScope
    @Provides
    fun provideApproachModel(model: ApproachModel): ApproachContract.Model = model

    /**
     * Scoped, so there is one AdapterApproach per component.
     */
    @FragmentScope
    @Provides
    fun adapterApproach() = AdapterApproach()
}
