/*
 * Supplies HomeActivity's graph: it returns the view passed in at construction, binds the injected
 * HomeModel as the contract model and creates one AdapterHome, each held once per activity
 * component.
 */
package com.zenvevel.msgcenter.di.module

import com.zenvevel.msgcenter.mvp.contract.HomeContract
import com.zenvevel.msgcenter.mvp.model.HomeModel
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterHome
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View = view

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model = model

    @ActivityScope
    @Provides
    fun provideAdapter(): AdapterHome = AdapterHome()
}
