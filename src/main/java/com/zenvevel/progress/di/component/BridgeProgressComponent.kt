/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * BridgeProgressFragment from BridgeProgressModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.BridgeProgressModule
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BridgeProgressModule::class], dependencies = [AppComponent::class])
interface BridgeProgressComponent {
    fun inject(fragment: BridgeProgressFragment)
}
