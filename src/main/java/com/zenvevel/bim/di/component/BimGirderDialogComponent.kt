/*
 * Fragment-scoped Dagger graph for BimGirderDialogFragment, made of BimGirderDialogModule plus
 * AppComponent's objects and written into the fragment by inject.
 */
package com.zenvevel.bim.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.bim.di.module.BimGirderDialogModule
import com.zenvevel.bim.mvp.ui.fragment.BimGirderDialogFragment
import dagger.Component

@FragmentScope
@Component(modules = [BimGirderDialogModule::class], dependencies = [AppComponent::class])
interface BimGirderDialogComponent {
    fun inject(fragment: BimGirderDialogFragment)
}
