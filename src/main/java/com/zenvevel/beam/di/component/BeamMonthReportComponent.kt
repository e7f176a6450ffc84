/*
 * Dagger component for BeamMonthReportActivity, one graph per activity scope, joining
 * BeamMonthReportModule's view and model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamMonthReportModule
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [BeamMonthReportModule::class], dependencies = [AppComponent::class])
interface BeamMonthReportComponent {
    fun inject(activity: BeamMonthReportActivity)
}
