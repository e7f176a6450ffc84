/*
 * An activity-scoped Dagger graph of WeekBridgeModule over AppComponent's exported bindings;
 * inject fills the @Inject fields of WeekBridgeActivity.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.WeekBridgeModule
import com.zenvevel.log.mvp.ui.activity.WeekBridgeActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [WeekBridgeModule::class], dependencies = [AppComponent::class])
interface WeekBridgeComponent {
    fun inject(activity: WeekBridgeActivity)
}
