/*
 * Hands the detail activity passed in back as the contract's View and binds the injectable
 * BeamDetailModel as its Model, each kept once per activity scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.zenvevel.beam.mvp.model.BeamDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class BeamDetailModule(private val view: BeamDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideBeamDetailView(): BeamDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideBeamDetailModel(model: BeamDetailModel): BeamDetailContract.Model = model
}
