/*
 * Dagger module that binds the contract's View to the view given at construction and its Model to
 * an injected ChangePSWModel, each once per activity scope.
 */
package com.ixrato.jianli.di.module

import com.ixrato.jianli.mvp.contract.ChangePSWContract
import com.ixrato.jianli.mvp.model.ChangePSWModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ChangePSWModule(private val view: ChangePSWContract.View) {
    @ActivityScope
    @Provides
    fun provideChangePSWView(): ChangePSWContract.View = view

    @ActivityScope
    @Provides
    fun provideChangePSWModel(model: ChangePSWModel): ChangePSWContract.Model = model
}
