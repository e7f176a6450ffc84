/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * RoadProgressDayFragment from RoadProgressDayModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.RoadProgressDayModule
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressDayFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [RoadProgressDayModule::class], dependencies = [AppComponent::class])
interface RoadProgressDayComponent {
    fun inject(fragment: RoadProgressDayFragment)
}
