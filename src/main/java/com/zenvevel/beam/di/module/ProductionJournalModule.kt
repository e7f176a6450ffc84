package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.zenvevel.beam.mvp.model.ProductionJournalModel
import com.zenvevel.beam.mvp.ui.fragment.BeamJournalFragment
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class ProductionJournalModule(private val view: ProductionJournalContract.View) {
    @FragmentScope
    @Provides
    fun provideProductionJournalView(): ProductionJournalContract.View = view

    @FragmentScope
    @Provides
    fun provideProductionJournalModel(model: ProductionJournalModel): ProductionJournalContract.Model = model

    /** Unscoped: the plan page and the log page each get an instance of their own. */
    @Provides
    fun journalFragment(): BeamJournalFragment = BeamJournalFragment()
}
