/*
 * Dagger component for QualityReplyRectificationActivity that merges the bindings of
 * QualityReplyRectificationModule with those exported by AppComponent.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.QualityReplyRectificationModule
import com.zenvevel.quality.mvp.ui.activity.QualityReplyRectificationActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [QualityReplyRectificationModule::class], dependencies = [AppComponent::class])
interface QualityReplyRectificationComponent {
    /**
     * The component can only be built with both a module instance and an AppComponent; this call
     * then fills the activity's injected fields.
     */
    fun inject(activity: QualityReplyRectificationActivity)
}
