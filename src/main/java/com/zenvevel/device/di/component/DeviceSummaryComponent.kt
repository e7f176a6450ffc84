/*
 * Builds the object graph for DeviceSummaryFragment from DeviceSummaryModule and AppComponent.
 * Within one component instance, inject reuses each fragment-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.DeviceSummaryModule
import com.zenvevel.device.mvp.ui.fragment.DeviceSummaryFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [DeviceSummaryModule::class], dependencies = [AppComponent::class])
interface DeviceSummaryComponent {
    fun inject(fragment: DeviceSummaryFragment)
}
