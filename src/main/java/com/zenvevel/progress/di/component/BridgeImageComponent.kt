/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of BridgeImageFragment
 * from BridgeImageModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.BridgeImageModule
import com.zenvevel.progress.mvp.ui.fragment.BridgeImageFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BridgeImageModule::class], dependencies = [AppComponent::class])
interface BridgeImageComponent {
    fun inject(fragment: BridgeImageFragment)
}
