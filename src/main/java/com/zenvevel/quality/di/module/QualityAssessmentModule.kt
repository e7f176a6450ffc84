/*
 * Provides the view, model and assessment list adapter for a fragment-scoped component, caching
 * one instance of each for that component's lifetime.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityAssessmentContract
import com.zenvevel.quality.mvp.model.QualityAssessmentModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityAssessment
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class QualityAssessmentModule(private val view: QualityAssessmentContract.View) {

    @FragmentScope
    @Provides
    fun provideQualityAssessmentView(): QualityAssessmentContract.View {
        return this.view
    }


    @FragmentScope
    @Provides
    fun provideQualityAssessmentModel(model: QualityAssessmentModel): QualityAssessmentContract.Model {
        return model
    }

    /**
     * Returns a new adapter on the first request only; later requests in the same component reuse
     * it.
     */
    @FragmentScope
    @Provides
    fun adapterAssessment(): AdapterQualityAssessment {
        return AdapterQualityAssessment()
    }

}
