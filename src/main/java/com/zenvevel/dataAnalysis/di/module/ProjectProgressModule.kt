/*
 * Supplies the project-progress screen's graph: the fragment's view, the contract model, and a
 * list adapter, each cached per component.
 */
package com.zenvevel.dataAnalysis.di.module

import com.zenvevel.dataAnalysis.mvp.contract.ProjectProgressContract
import com.zenvevel.dataAnalysis.mvp.model.ProjectProgressModel
import com.zenvevel.dataAnalysis.mvp.ui.adapter.ProjectProgressAdapter
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class ProjectProgressModule(private val view: ProjectProgressContract.View) {
    @FragmentScope
    @Provides
    fun provideProjectProgressView(): ProjectProgressContract.View = view

    @FragmentScope
    @Provides
    fun provideProjectProgressModel(model: ProjectProgressModel): ProjectProgressContract.Model = model

    @FragmentScope
    @Provides
    fun adapter(): ProjectProgressAdapter = ProjectProgressAdapter()
}
