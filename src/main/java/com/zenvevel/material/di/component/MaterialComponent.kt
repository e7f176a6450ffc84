/*
 * Fragment-scoped Dagger graph that joins MaterialModule and AppComponent to inject
 * MaterialFragment.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.di.module.MaterialModule
import com.zenvevel.material.mvp.ui.fragment.MaterialFragment
import dagger.Component

@FragmentScope
@Component(modules = [MaterialModule::class], dependencies = [AppComponent::class])
interface MaterialComponent {
    fun inject(fragment: MaterialFragment)
}
