/*
 * Builds the object graph for SpecialDeviceDetailActivity from SpecialDeviceDetailModule and
 * AppComponent. Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.SpecialDeviceDetailModule
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [SpecialDeviceDetailModule::class], dependencies = [AppComponent::class])
interface SpecialDeviceDetailComponent {
    fun inject(activity: SpecialDeviceDetailActivity)
}
