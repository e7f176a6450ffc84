/*
 * Fragment-scoped Dagger graph for ApproachFragment; its scope matches the @FragmentScope
 * providers of ApproachModule, which Dagger requires.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.di.module.ApproachModule
import com.zenvevel.material.mvp.ui.fragment.ApproachFragment
import dagger.Component

@FragmentScope
@Component(modules = [ApproachModule::class], dependencies = [AppComponent::class])
interface ApproachComponent {
    fun inject(fragment: ApproachFragment)
}
