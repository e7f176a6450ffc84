/*
 * Supplies HomeActivity's graph with the view passed at construction, HomeModel as
 * HomeContract.Model, and an AdapterParent, each created once per activity component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.contact.mvp.contract.HomeContract
import com.zenvevel.contact.mvp.model.HomeModel
import com.zenvevel.contact.mvp.ui.adapter.AdapterParent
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

    /**
     * Scoped, so every injection point in the activity shares this one adapter.
     */
    @ActivityScope
    @Provides
    fun adapter(): AdapterParent = AdapterParent()
}
