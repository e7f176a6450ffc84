/*
 * Dagger component for BeamDayReportActivity, one graph per activity scope, joining
 * BeamDayReportModule's view and model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamDayReportModule
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [BeamDayReportModule::class], dependencies = [AppComponent::class])
interface BeamDayReportComponent {
    fun inject(activity: BeamDayReportActivity)
}
