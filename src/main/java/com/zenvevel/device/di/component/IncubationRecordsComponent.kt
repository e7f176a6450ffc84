/*
 * Builds the object graph for IncubationRecordsActivity from IncubationRecordsModule and
 * AppComponent. Within one component instance, inject reuses each activity-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.IncubationRecordsModule
import com.zenvevel.device.mvp.ui.activity.IncubationRecordsActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [IncubationRecordsModule::class], dependencies = [AppComponent::class])
interface IncubationRecordsComponent {
    fun inject(activity: IncubationRecordsActivity)
}
