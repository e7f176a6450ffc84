/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * TunnelProgressDayFragment from TunnelProgressDayModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.TunnelProgressDayModule
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressDayFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [TunnelProgressDayModule::class], dependencies = [AppComponent::class])
interface TunnelProgressDayComponent {
    fun inject(fragment: TunnelProgressDayFragment)
}
