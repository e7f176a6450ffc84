/*
 * A fragment-scoped Dagger graph joining LogWeekModule with AppComponent's bindings; inject sets
 * LogWeekFragment's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogWeekModule
import com.zenvevel.log.mvp.ui.fragment.LogWeekFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [LogWeekModule::class], dependencies = [AppComponent::class])
interface LogWeekComponent {
    fun inject(fragment: LogWeekFragment)
}
