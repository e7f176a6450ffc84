/*
 * Dagger component that injects PayDealFragment from PayDealModule and takes app-wide bindings
 * from AppComponent. Its FragmentScope bindings are shared within one component instance.
 */
package com.zenvevel.meter.di.component

import com.zenvevel.meter.di.module.PayDealModule
import com.zenvevel.meter.mvp.ui.fragment.PayDealFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [PayDealModule::class], dependencies = [AppComponent::class])
interface PayDealComponent {
    fun inject(fragment: PayDealFragment)
}
