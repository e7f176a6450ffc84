/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * TunnelProgressMonthFragment from TunnelProgressMonthModule and the bindings of the shared
 * AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.TunnelProgressMonthModule
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [TunnelProgressMonthModule::class], dependencies = [AppComponent::class])
interface TunnelProgressMonthComponent {
    fun inject(fragment: TunnelProgressMonthFragment)
}
