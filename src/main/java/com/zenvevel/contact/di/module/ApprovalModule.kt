/*
 * Supplies ApprovalActivity's graph with the view passed at construction and binds ApprovalModel
 * as ApprovalContract.Model, each kept once per activity component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.contact.mvp.contract.ApprovalContract
import com.zenvevel.contact.mvp.model.ApprovalModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ApprovalModule(private val view: ApprovalContract.View) {
    @ActivityScope
    @Provides
    fun provideApprovalView(): ApprovalContract.View = view

    /**
     * The argument is created by Dagger, so ApprovalModel has to be injectable for this binding to
     * resolve.
     */
    @ActivityScope
    @Provides
    fun provideApprovalModel(model: ApprovalModel): ApprovalContract.Model = model
}
