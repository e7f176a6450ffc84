/*
 * Hands the QR fragment passed in back as BeamContract.View and binds the injectable BeamModel as
 * its Model, each kept once per fragment scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.mvp.model.BeamModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class BeamModule(private val view: BeamContract.View) {
    @FragmentScope
    @Provides
    fun provideBeamView(): BeamContract.View = view

    @FragmentScope
    @Provides
    fun provideBeamModel(model: BeamModel): BeamContract.Model = model
}
