/*
 * Supplies BimRightFragment's injected fields from BimRightModule and AppComponent, keeping one
 * instance per component for FragmentScope-bound objects.
 */
package com.zenvevel.bim.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.bim.di.module.BimRightModule
import com.zenvevel.bim.mvp.ui.fragment.BimRightFragment
import dagger.Component

@FragmentScope
@Component(modules = [BimRightModule::class], dependencies = [AppComponent::class])
interface BimRightComponent {
    fun inject(fragment: BimRightFragment)
}
