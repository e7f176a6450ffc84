/*
 * Hands the calendar activity passed in back as the contract's View and binds the injectable
 * BeamCalendarModel as its Model, each kept once per activity scope.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.beam.mvp.model.BeamCalendarModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class BeamCalendarModule(private val view: BeamCalendarContract.View) {
    @ActivityScope
    @Provides
    fun provideBeamCalendarView(): BeamCalendarContract.View = view

    @ActivityScope
    @Provides
    fun provideBeamCalendarModel(model: BeamCalendarModel): BeamCalendarContract.Model = model
}
