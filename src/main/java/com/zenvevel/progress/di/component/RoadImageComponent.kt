/*
 * Dagger component, scoped to one fragment, that fills the @Inject fields of RoadImageFragment
 * from RoadImageModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.RoadImageModule
import com.zenvevel.progress.mvp.ui.fragment.RoadImageFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [RoadImageModule::class], dependencies = [AppComponent::class])
interface RoadImageComponent {
    fun inject(fragment: RoadImageFragment)
}
