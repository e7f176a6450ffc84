/*
 * An activity-scoped Dagger graph of DayRoadReportModule over AppComponent; calling inject
 * populates the @Inject fields of DayRoadReportActivity.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.DayRoadReportModule
import com.zenvevel.log.mvp.ui.activity.DayRoadReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [DayRoadReportModule::class], dependencies = [AppComponent::class])
interface DayRoadReportComponent {
    fun inject(activity: DayRoadReportActivity)
}
