/*
 * Dagger component for QualityScoresAssessmentActivity that merges the bindings of
 * QualityScoresAssessmentModule with those exported by AppComponent.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.QualityScoresAssessmentModule
import com.zenvevel.quality.mvp.ui.activity.QualityScoresAssessmentActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [QualityScoresAssessmentModule::class], dependencies = [AppComponent::class])
interface QualityScoresAssessmentComponent {
    /**
     * The component can only be built with both a module instance and an AppComponent; this call
     * then fills the activity's injected fields.
     */
    fun inject(activity: QualityScoresAssessmentActivity)
}
