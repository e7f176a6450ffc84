/*
 * Returns the view instance given to the constructor and serves the contract's Model with
 * HomeModel, which Dagger constructs. Both are ActivityScope, so each component holds one of each.
 */
package com.zenvevel.meter.di.module

import com.zenvevel.meter.mvp.contract.HomeContract
import com.zenvevel.meter.mvp.model.HomeModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }

}
