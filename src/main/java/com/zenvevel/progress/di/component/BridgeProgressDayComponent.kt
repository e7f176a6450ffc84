/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * BridgeProgressDayFragment from BridgeProgressDayModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.BridgeProgressDayModule
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressDayFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BridgeProgressDayModule::class], dependencies = [AppComponent::class])
interface BridgeProgressDayComponent {
    fun inject(fragment: BridgeProgressDayFragment)
}
