/*
 * Binds the view and model for the process detail approval screen, keeping one instance of each
 * per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessDetailApprovalContract
import com.zenvevel.quality.mvp.model.ProcessDetailApprovalModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view is passed in through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class ProcessDetailApprovalModule(private val view: ProcessDetailApprovalContract.View) {

    @ActivityScope
    @Provides
    fun provideProcessDetailApprovalView(): ProcessDetailApprovalContract.View {
        return view
    }


    @ActivityScope
    @Provides
    fun provideProcessDetailApprovalModel(model: ProcessDetailApprovalModel): ProcessDetailApprovalContract.Model {
        return model
    }

}
