package com.zenvevel.bim.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.bim.mvp.contract.HomeContract
import com.zenvevel.bim.mvp.model.HomeModel
import dagger.Module
import dagger.Provides

/** Carries the view passed in at construction into the activity graph. */
@Module
class HomeModule(private val view: HomeContract.View) {

    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View = view

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model = model
}
