/*
 * Dagger component for BeamCalendarActivity, one graph per activity scope, joining
 * BeamCalendarModule's view and model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamCalendarModule
import com.zenvevel.beam.mvp.ui.activity.BeamCalendarActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [BeamCalendarModule::class], dependencies = [AppComponent::class])
interface BeamCalendarComponent {
    fun inject(activity: BeamCalendarActivity)
}
