/*
 * Dagger component for BeamDetailActivity, one graph per activity scope, joining
 * BeamDetailModule's view and model with the bindings AppComponent exposes.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.BeamDetailModule
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [BeamDetailModule::class], dependencies = [AppComponent::class])
interface BeamDetailComponent {
    fun inject(activity: BeamDetailActivity)
}
