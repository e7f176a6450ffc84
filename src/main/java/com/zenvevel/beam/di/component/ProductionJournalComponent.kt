/*
 * Dagger component for ProductionJournalFragment, one graph per fragment scope; its module
 * supplies the view and model and a fresh BeamJournalFragment on every request.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.ProductionJournalModule
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [ProductionJournalModule::class], dependencies = [AppComponent::class])
interface ProductionJournalComponent {
    fun inject(fragment: ProductionJournalFragment)
}
