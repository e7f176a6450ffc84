/*
 * Fragment-scoped Dagger graph for BimMainFragment, built from BimMainModule and the app-wide
 * AppComponent; inject sets the fragment's injected fields.
 */
package com.zenvevel.bim.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.bim.di.module.BimMainModule
import com.zenvevel.bim.mvp.ui.fragment.BimMainFragment
import dagger.Component

@FragmentScope
@Component(modules = [BimMainModule::class], dependencies = [AppComponent::class])
interface BimMainComponent {
    fun inject(fragment: BimMainFragment)
}
