/*
 * A fragment-scoped Dagger graph of LogWeekListModule over AppComponent's exported bindings;
 * inject fills LogWeekListFragment's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogWeekListModule
import com.zenvevel.log.mvp.ui.fragment.LogWeekListFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [LogWeekListModule::class], dependencies = [AppComponent::class])
interface LogWeekListComponent {
    fun inject(fragment: LogWeekListFragment)
}
