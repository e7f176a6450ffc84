/*
 * Builds the object graph for SpecialDeviceFragment from SpecialDeviceModule and AppComponent.
 * Within one component instance, inject reuses each fragment-scoped binding.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.SpecialDeviceModule
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [SpecialDeviceModule::class], dependencies = [AppComponent::class])
interface SpecialDeviceComponent {
    fun inject(fragment: SpecialDeviceFragment)
}
