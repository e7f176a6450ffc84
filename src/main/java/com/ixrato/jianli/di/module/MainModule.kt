/*
 * Dagger module that binds the contract's View to the view given at construction and its Model to
 * an injected MainModel, once per activity scope.
 */
package com.ixrato.jianli.di.module

import com.ixrato.jianli.mvp.contract.MainContract
import com.ixrato.jianli.mvp.model.MainModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MainModule(private val view: MainContract.View) {
    @ActivityScope
    @Provides
    fun provideMainView(): MainContract.View = view

    @ActivityScope
    @Provides
    fun provideMainModel(model: MainModel): MainContract.Model = model
}
