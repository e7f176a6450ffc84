/*
 * An activity-scoped Dagger graph of MonthBridgeModule over AppComponent's exported bindings;
 * inject fills MonthBridgeActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.MonthBridgeModule
import com.zenvevel.log.mvp.ui.activity.MonthBridgeActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [MonthBridgeModule::class], dependencies = [AppComponent::class])
interface MonthBridgeComponent {
    fun inject(activity: MonthBridgeActivity)
}
