/*
 * Dagger component for BeamJournalFragment, one graph per fragment scope, joining
 * BeamJournalModule's view and model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamJournalModule
import com.zenvevel.beam.mvp.ui.fragment.BeamJournalFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [BeamJournalModule::class], dependencies = [AppComponent::class])
interface BeamJournalComponent {
    fun inject(fragment: BeamJournalFragment)
}
