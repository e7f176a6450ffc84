/*
 * Dagger module that binds the contract's View to the view given at construction and its Model to
 * an injected LaunchModel, once per activity scope.
 */
package com.ixrato.jianli.di.module

import com.ixrato.jianli.mvp.contract.LaunchContract
import com.ixrato.jianli.mvp.model.LaunchModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LaunchModule(private val view: LaunchContract.View) {
    @ActivityScope
    @Provides
    fun provideLaunchView(): LaunchContract.View = view

    @ActivityScope
    @Provides
    fun provideLaunchModel(model: LaunchModel): LaunchContract.Model = model
}
