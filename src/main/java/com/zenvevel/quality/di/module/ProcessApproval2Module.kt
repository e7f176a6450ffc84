/*
 * Binds the view and model for the ProcessApproval2 screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessApproval2Contract
import com.zenvevel.quality.mvp.model.ProcessApproval2Model
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view is passed in through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class ProcessApproval2Module(private val view: ProcessApproval2Contract.View) {

    @ActivityScope
    @Provides
    fun provideProcessApproval2View(): ProcessApproval2Contract.View {
        return view
    }


    @ActivityScope
    @Provides
    fun provideProcessApproval2Model(model: ProcessApproval2Model): ProcessApproval2Contract.Model {
        return model
    }

}
