/*
 * Builds the activity-scoped Dagger graph for ApprovalActivity from ApprovalModule plus the
 * bindings AppComponent exports, then fills the activity's injected fields through inject.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.ApprovalModule
import com.zenvevel.contact.mvp.ui.activity.ApprovalActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [ApprovalModule::class], dependencies = [AppComponent::class])
interface ApprovalComponent {
    fun inject(activity: ApprovalActivity)
}
