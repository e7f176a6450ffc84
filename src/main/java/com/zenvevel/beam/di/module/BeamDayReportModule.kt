/*
 * Hands the day report activity passed in back as the contract's View and binds the injectable
 * BeamDayReportModel as its Model, each kept once per activity scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.mvp.model.BeamDayReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class BeamDayReportModule(private val view: BeamDayReportContract.View) {
    @ActivityScope
    @Provides
    fun provideBeamDayReportView(): BeamDayReportContract.View = view

    @ActivityScope
    @Provides
    fun provideBeamDayReportModel(model: BeamDayReportModel): BeamDayReportContract.Model = model
}
