/*
 * An activity-scoped Dagger graph of MonthRoadReportModule over AppComponent; calling inject
 * populates MonthRoadReportActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.MonthRoadReportModule
import com.zenvevel.log.mvp.ui.activity.MonthRoadReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [MonthRoadReportModule::class], dependencies = [AppComponent::class])
interface MonthRoadReportComponent {
    fun inject(activity: MonthRoadReportActivity)
}
