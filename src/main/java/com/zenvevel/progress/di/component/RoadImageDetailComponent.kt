/*
 * Dagger component, scoped to one activity, that fills the @Inject fields of
 * RoadImageDetailActivity from RoadImageDetailModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.RoadImageDetailModule
import com.zenvevel.progress.mvp.ui.activity.RoadImageDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [RoadImageDetailModule::class], dependencies = [AppComponent::class])
interface RoadImageDetailComponent {
    fun inject(activity: RoadImageDetailActivity)
}
