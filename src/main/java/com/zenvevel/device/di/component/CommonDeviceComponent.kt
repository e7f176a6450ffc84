/*
 * Builds the object graph for CommonDeviceFragment from CommonDeviceModule and AppComponent.
 * Within one component instance, inject reuses each fragment-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.CommonDeviceModule
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [CommonDeviceModule::class], dependencies = [AppComponent::class])
interface CommonDeviceComponent {
    fun inject(fragment: CommonDeviceFragment)
}
