/*
 * Builds the object graph for SpecialDeviceAddActivity from SpecialDeviceAddModule and
 * AppComponent. Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.SpecialDeviceAddModule
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [SpecialDeviceAddModule::class], dependencies = [AppComponent::class])
interface SpecialDeviceAddComponent {
    fun inject(activity: SpecialDeviceAddActivity)
}
