/*
 * Builds the object graph for CommonDeviceDetailActivity from CommonDeviceDetailModule and
 * AppComponent. Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.CommonDeviceDetailModule
import com.zenvevel.device.mvp.ui.activity.CommonDeviceDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [CommonDeviceDetailModule::class], dependencies = [AppComponent::class])
interface CommonDeviceDetailComponent {
    fun inject(activity: CommonDeviceDetailActivity)
}
