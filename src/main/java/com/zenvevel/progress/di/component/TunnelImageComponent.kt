/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of TunnelImageFragment
 * from TunnelImageModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.TunnelImageModule
import com.zenvevel.progress.mvp.ui.fragment.TunnelImageFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [TunnelImageModule::class], dependencies = [AppComponent::class])
interface TunnelImageComponent {
    fun inject(fragment: TunnelImageFragment)
}
