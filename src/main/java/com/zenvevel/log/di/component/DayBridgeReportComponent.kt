/*
 * Dagger builds this activity-scoped graph from DayBridgeReportModule and AppComponent's exported
 * bindings; inject fills DayBridgeReportActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.DayBridgeReportModule
import com.zenvevel.log.mvp.ui.activity.DayBridgeReportActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [DayBridgeReportModule::class], dependencies = [AppComponent::class])
interface DayBridgeReportComponent {
    fun inject(activity: DayBridgeReportActivity)
}
