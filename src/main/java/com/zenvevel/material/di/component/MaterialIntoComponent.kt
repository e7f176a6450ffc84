/*
 * Builds MaterialIntoFragment's dependencies from MaterialIntoModule plus AppComponent, with one
 * set of @FragmentScope objects per component instance.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.di.module.MaterialIntoModule
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import dagger.Component

@FragmentScope
@Component(modules = [MaterialIntoModule::class], dependencies = [AppComponent::class])
interface MaterialIntoComponent {
    fun inject(fragment: MaterialIntoFragment)
}
