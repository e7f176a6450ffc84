/*
 * Fragment-scoped Dagger graph that injects PriceFragment from PriceModule and AppComponent.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.di.module.PriceModule
import com.zenvevel.material.mvp.ui.fragment.PriceFragment
import dagger.Component

@FragmentScope
@Component(modules = [PriceModule::class], dependencies = [AppComponent::class])
interface PriceComponent {
    fun inject(fragment: PriceFragment)
}
