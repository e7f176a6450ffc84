/*
 * Dagger component for QualityReplyRecheckActivity that merges the bindings of
 * QualityReplyRecheckModule with those exported by AppComponent.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.QualityReplyRecheckModule
import com.zenvevel.quality.mvp.ui.activity.QualityReplyRecheckActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [QualityReplyRecheckModule::class], dependencies = [AppComponent::class])
interface QualityReplyRecheckComponent {
    /**
     * The component can only be built with both a module instance and an AppComponent; this call
     * then fills the activity's injected fields.
     */
    fun inject(activity: QualityReplyRecheckActivity)
}
