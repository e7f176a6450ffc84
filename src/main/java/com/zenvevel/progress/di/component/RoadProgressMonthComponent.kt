/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of
 * RoadProgressMonthFragment from RoadProgressMonthModule and the shared AppComponent's bindings.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.RoadProgressMonthModule
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [RoadProgressMonthModule::class], dependencies = [AppComponent::class])
interface RoadProgressMonthComponent {
    fun inject(fragment: RoadProgressMonthFragment)
}
