/*
 * Builds BimDialogFragment's dependencies from BimDialogModule and AppComponent for one fragment
 * lifetime; inject must run before the fragment uses its presenter.
 */
package com.zenvevel.bim.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.bim.di.module.BimDialogModule
import com.zenvevel.bim.mvp.ui.fragment.BimDialogFragment
import dagger.Component

@FragmentScope
@Component(modules = [BimDialogModule::class], dependencies = [AppComponent::class])
interface BimDialogComponent {
    fun inject(fragment: BimDialogFragment)
}
