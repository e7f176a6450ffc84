/*
 * Dagger module for a Labour component under FragmentScope. It returns the view passed to its
 * constructor, binds LabourModel as the contract model and builds the two list adapters.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.LabourContract
import com.zenvevel.person.mvp.model.LabourModel
import com.zenvevel.person.mvp.ui.adapter.AdapterLabour
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class LabourModule(private val view: LabourContract.View) {
    @FragmentScope
    @Provides
    fun provideLabourView() = view

    @FragmentScope
    @Provides
    fun provideLabourModel(model: LabourModel): LabourContract.Model = model


    /**
     * FragmentScope keeps one adapter instance per component, so every injection point in that
     * component receives the same object.
     */
    @FragmentScope
    @Provides
    fun provideAdapterLabour(): AdapterLabour = AdapterLabour()

    @FragmentScope
    @Provides
    fun provideAdapterSearch(): AdapterSearch = AdapterSearch()
}
