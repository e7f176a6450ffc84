/*
 * An activity-scoped Dagger graph joining WeekTunnelModule with AppComponent's exported bindings;
 * inject sets WeekTunnelActivity's @Inject fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.WeekTunnelModule
import com.zenvevel.log.mvp.ui.activity.WeekTunnelActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [WeekTunnelModule::class], dependencies = [AppComponent::class])
interface WeekTunnelComponent {
    fun inject(activity: WeekTunnelActivity)
}
