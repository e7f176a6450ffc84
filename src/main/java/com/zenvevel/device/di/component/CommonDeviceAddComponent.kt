/*
 * Builds the object graph for CommonDeviceAddActivity from CommonDeviceAddModule and AppComponent.
 * Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.CommonDeviceAddModule
import com.zenvevel.device.mvp.ui.activity.CommonDeviceAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [CommonDeviceAddModule::class], dependencies = [AppComponent::class])
interface CommonDeviceAddComponent {
    fun inject(activity: CommonDeviceAddActivity)
}
