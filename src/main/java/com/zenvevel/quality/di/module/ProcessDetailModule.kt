/*
 * Binds the view and model for the ProcessDetail screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.mvp.model.ProcessDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view before the component is built, since Dagger cannot
 * construct the view.
 */
@Module
class ProcessDetailModule(private val view: ProcessDetailContract.View) {


    @ActivityScope
    @Provides
    fun provideProcessDetailView(): ProcessDetailContract.View {
        return view
    }


    @ActivityScope
    @Provides
    fun provideProcessDetailModel(model: ProcessDetailModel): ProcessDetailContract.Model {
        return model
    }

}
