/*
 * Hands HomeComponent the view given to the constructor and binds the Model interface to
 * HomeModel, which Dagger must be able to construct.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.HomeContract
import com.zenvevel.device.mvp.model.HomeModel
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

}
