/*
 * Binds the home screen's view and model for an activity-scoped component, caching one of each per
 * component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.HomeContract
import com.zenvevel.quality.mvp.model.HomeModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view, because the view is never constructed by Dagger
 * itself.
 */
@Module
class HomeModule(private val view: HomeContract.View) {

    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View {
        return this.view
    }


    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }

}
