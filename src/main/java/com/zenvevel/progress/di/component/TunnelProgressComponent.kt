/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * TunnelProgressFragment from TunnelProgressModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.TunnelProgressModule
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [TunnelProgressModule::class], dependencies = [AppComponent::class])
interface TunnelProgressComponent {
    fun inject(fragment: TunnelProgressFragment)
}
