/*
 * An activity-scoped Dagger graph from WeekRoadModule plus AppComponent's exported bindings;
 * inject populates WeekRoadActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.WeekRoadModule
import com.zenvevel.log.mvp.ui.activity.WeekRoadActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [WeekRoadModule::class], dependencies = [AppComponent::class])
interface WeekRoadComponent {
    fun inject(activity: WeekRoadActivity)
}
