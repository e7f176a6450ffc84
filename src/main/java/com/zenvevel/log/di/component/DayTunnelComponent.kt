/*
 * An activity-scoped Dagger graph joining DayTunnelModule with AppComponent's exported bindings;
 * inject sets DayTunnelActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.DayTunnelModule
import com.zenvevel.log.mvp.ui.activity.DayTunnelActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [DayTunnelModule::class], dependencies = [AppComponent::class])
interface DayTunnelComponent {
    fun inject(activity: DayTunnelActivity)
}
