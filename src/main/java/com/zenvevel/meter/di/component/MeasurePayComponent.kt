/*
 * Dagger component that injects MeasurePayFragment from MeasurePayModule and takes app-wide
 * bindings from AppComponent. Its FragmentScope bindings are shared within one component instance.
 */
package com.zenvevel.meter.di.component

import com.zenvevel.meter.di.module.MeasurePayModule
import com.zenvevel.meter.mvp.ui.fragment.MeasurePayFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [MeasurePayModule::class], dependencies = [AppComponent::class])
interface MeasurePayComponent {
    fun inject(fragment: MeasurePayFragment)
}
