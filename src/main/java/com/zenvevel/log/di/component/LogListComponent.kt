/*
 * A fragment-scoped Dagger graph from LogListModule plus AppComponent's bindings; inject fills the
 * @Inject fields of LogListFragment.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogListModule
import com.zenvevel.log.mvp.ui.fragment.LogListFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [LogListModule::class], dependencies = [AppComponent::class])
interface LogListComponent {
    fun inject(fragment: LogListFragment)
}
