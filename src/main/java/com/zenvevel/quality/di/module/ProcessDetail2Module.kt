/*
 * Binds the view and model for the ProcessDetail2 screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessDetail2Contract
import com.zenvevel.quality.mvp.model.ProcessDetail2Model
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view before the component is built, since Dagger cannot
 * construct the view.
 */
@Module
class ProcessDetail2Module(private val view: ProcessDetail2Contract.View) {

    @ActivityScope
    @Provides
    fun provideProcessDetail2View(): ProcessDetail2Contract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideProcessDetail2Model(model: ProcessDetail2Model): ProcessDetail2Contract.Model {
        return model
    }

}
