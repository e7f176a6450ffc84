/*
 * Binds the view and model for the quality report screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityReportContract
import com.zenvevel.quality.mvp.model.QualityReportModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view is passed in through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class QualityReportModule(private val view: QualityReportContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityReportView(): QualityReportContract.View {
        return this.view
    }


    @ActivityScope
    @Provides
    fun provideQualityReportModel(model: QualityReportModel): QualityReportContract.Model {
        return model
    }

}
