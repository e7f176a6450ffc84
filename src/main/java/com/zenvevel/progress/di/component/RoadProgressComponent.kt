/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of RoadProgressFragment
 * from RoadProgressModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.RoadProgressModule
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [RoadProgressModule::class], dependencies = [AppComponent::class])
interface RoadProgressComponent {
    fun inject(fragment: RoadProgressFragment)
}
