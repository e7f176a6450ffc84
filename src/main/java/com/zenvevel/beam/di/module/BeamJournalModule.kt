/*
 * Hands the journal fragment passed in back as the contract's View and binds the injectable
 * BeamJournalModel as its Model, each kept once per fragment scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.mvp.model.BeamJournalModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class BeamJournalModule(private val view: BeamJournalContract.View) {
    @FragmentScope
    @Provides
    fun provideBeamJournalView(): BeamJournalContract.View = view

    @FragmentScope
    @Provides
    fun provideBeamJournalModel(model: BeamJournalModel): BeamJournalContract.Model = model
}
