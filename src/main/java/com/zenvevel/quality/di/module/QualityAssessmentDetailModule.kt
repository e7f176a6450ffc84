/*
 * Binds the view and model for the quality assessment detail screen, keeping one instance of each
 * per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityAssessmentDetailContract
import com.zenvevel.quality.mvp.model.QualityAssessmentDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view is passed in through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class QualityAssessmentDetailModule(private val view: QualityAssessmentDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityAssessmentDetailView(): QualityAssessmentDetailContract.View {
        return this.view
    }


    @ActivityScope
    @Provides
    fun provideQualityAssessmentDetailModel(model: QualityAssessmentDetailModel): QualityAssessmentDetailContract.Model {
        return model
    }

}
