/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * BridgeProgressMonthFragment from BridgeProgressMonthModule and the bindings of the shared
 * AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.BridgeProgressMonthModule
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BridgeProgressMonthModule::class], dependencies = [AppComponent::class])
interface BridgeProgressMonthComponent {
    fun inject(fragment: BridgeProgressMonthFragment)
}
