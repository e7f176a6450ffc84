/*
 * Dagger component for BeamFragment, one graph per fragment scope, joining BeamModule's view and
 * model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamModule
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BeamModule::class], dependencies = [AppComponent::class])
interface BeamComponent {
    fun inject(fragment: BeamFragment)
}
