/*
 * Dagger module that supplies the screen's view, handed in through the constructor, and binds
 * QualityScoresAssessmentModel as the contract's Model, both scoped to the activity.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityScoresAssessmentContract
import com.zenvevel.quality.mvp.model.QualityScoresAssessmentModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class QualityScoresAssessmentModule(private val view: QualityScoresAssessmentContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityScoresAssessmentView(): QualityScoresAssessmentContract.View = view

    @ActivityScope
    @Provides
    fun provideQualityScoresAssessmentModel(model: QualityScoresAssessmentModel): QualityScoresAssessmentContract.Model = model
}
