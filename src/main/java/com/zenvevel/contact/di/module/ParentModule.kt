/*
 * Fragment-level counterpart of the Home bindings: the view passed at construction, ParentModel as
 * ParentContract.Model, and an AdapterParent, each once per fragment component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.contact.mvp.contract.ParentContract
import com.zenvevel.contact.mvp.model.ParentModel
import com.zenvevel.contact.mvp.ui.adapter.AdapterParent
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class ParentModule(private val view: ParentContract.View) {
    @FragmentScope
    @Provides
    fun provideParentView(): ParentContract.View = view

    @FragmentScope
    @Provides
    fun provideParentModel(model: ParentModel): ParentContract.Model = model

    /**
     * Under FragmentScope each fragment component gets its own adapter, separate from the one
     * HomeModule provides to HomeActivity.
     */
    @FragmentScope
    @Provides
    fun adapter(): AdapterParent = AdapterParent()
}
