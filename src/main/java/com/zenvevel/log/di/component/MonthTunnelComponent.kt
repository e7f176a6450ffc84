/*
 * An activity-scoped Dagger graph joining MonthTunnelModule with AppComponent's exported bindings;
 * inject sets MonthTunnelActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.MonthTunnelModule
import com.zenvevel.log.mvp.ui.activity.MonthTunnelActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [MonthTunnelModule::class], dependencies = [AppComponent::class])
interface MonthTunnelComponent {
    fun inject(activity: MonthTunnelActivity)
}
