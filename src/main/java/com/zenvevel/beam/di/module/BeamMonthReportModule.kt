/*
 * Hands the month report activity passed in back as the contract's View and binds the injectable
 * BeamMonthReportModel as its Model, each kept once per activity scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.mvp.model.BeamMonthReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class BeamMonthReportModule(private val view: BeamMonthReportContract.View) {
    @ActivityScope
    @Provides
    fun provideBeamMonthReportView(): BeamMonthReportContract.View = view

    @ActivityScope
    @Provides
    fun provideBeamMonthReportModel(model: BeamMonthReportModel): BeamMonthReportContract.Model = model
}
