/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of KeyProjectsFragment
 * from KeyProjectsModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.KeyProjectsModule
import com.zenvevel.progress.mvp.ui.fragment.KeyProjectsFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [KeyProjectsModule::class], dependencies = [AppComponent::class])
interface KeyProjectsComponent {
    fun inject(fragment: KeyProjectsFragment)
}
