/*
 * Binds the view and model for the ProcessAdd2 screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessAdd2Contract
import com.zenvevel.quality.mvp.model.ProcessAdd2Model
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view before the component is built, since Dagger cannot
 * construct the view.
 */
@Module
class ProcessAdd2Module(private val view: ProcessAdd2Contract.View) {


    @ActivityScope
    @Provides
    fun provideProcessAdd2View(): ProcessAdd2Contract.View {
        return view
    }


    @ActivityScope
    @Provides
    fun provideProcessAdd2Model(model: ProcessAdd2Model): ProcessAdd2Contract.Model {
        return model
    }

}
