/*
 * Dagger builds this activity-scoped graph from MonthBridgeReportModule and AppComponent's
 * exported bindings; inject fills MonthBridgeReportActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.MonthBridgeReportModule
import com.zenvevel.log.mvp.ui.activity.MonthBridgeReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [MonthBridgeReportModule::class], dependencies = [AppComponent::class])
interface MonthBridgeReportComponent {
    fun inject(activity: MonthBridgeReportActivity)
}
