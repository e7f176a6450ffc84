/*
 * Fragment-scoped Dagger component for ParentFragment; each component instance holds its own
 * ParentModule objects, with app-wide dependencies drawn from AppComponent.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.ParentModule
import com.zenvevel.contact.mvp.ui.fragment.ParentFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [ParentModule::class], dependencies = [AppComponent::class])
interface ParentComponent {
    fun inject(fragment: ParentFragment)
}
