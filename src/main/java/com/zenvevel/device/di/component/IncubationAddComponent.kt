/*
 * Builds the object graph for IncubationAddActivity from IncubationAddModule and AppComponent.
 * Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.IncubationAddModule
import com.zenvevel.device.mvp.ui.activity.IncubationAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [IncubationAddModule::class], dependencies = [AppComponent::class])
interface IncubationAddComponent {
    fun inject(activity: IncubationAddActivity)
}
