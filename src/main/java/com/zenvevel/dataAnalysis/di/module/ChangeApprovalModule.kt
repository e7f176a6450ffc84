/*
 * Supplies the change-approval screen's graph: the fragment's own view, the contract model, and a
 * list adapter.
 */
package com.zenvevel.dataAnalysis.di.module

import com.zenvevel.dataAnalysis.mvp.contract.ChangeApprovalContract
import com.zenvevel.dataAnalysis.mvp.model.ChangeApprovalModel
import com.zenvevel.dataAnalysis.mvp.ui.adapter.ChangeApprovalAdapter
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class ChangeApprovalModule(private val view: ChangeApprovalContract.View) {
    @FragmentScope
    @Provides
    fun provideChangeApprovalView(): ChangeApprovalContract.View = view

    @FragmentScope
    @Provides
    fun provideChangeApprovalModel(model: ChangeApprovalModel): ChangeApprovalContract.Model = model

    @FragmentScope
    @Provides
    fun adapter(): ChangeApprovalAdapter = ChangeApprovalAdapter()
}
