/*
 * Dagger module that binds the contract's View to the view given at construction and its Model to
 * an injected DailyTaskMainModel, each once per activity scope.
 */
package com.ixrato.jianli.di.module

import com.ixrato.jianli.mvp.contract.DailyTaskMainContract
import com.ixrato.jianli.mvp.model.DailyTaskMainModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DailyTaskMainModule(private val view: DailyTaskMainContract.View) {
    @ActivityScope
    @Provides
    fun provideDailyTaskMainView(): DailyTaskMainContract.View = view

    @ActivityScope
    @Provides
    fun provideDailyTaskMainModel(model: DailyTaskMainModel): DailyTaskMainContract.Model = model
}
