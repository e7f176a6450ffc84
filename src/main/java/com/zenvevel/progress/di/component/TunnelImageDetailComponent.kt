/*
 * Dagger component, scoped to one activity, that fills the @Inject fields of
 * TunnelImageDetailActivity from TunnelImageDetailModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.TunnelImageDetailModule
import com.zenvevel.progress.mvp.ui.activity.TunnelImageDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [TunnelImageDetailModule::class], dependencies = [AppComponent::class])
interface TunnelImageDetailComponent {
    fun inject(activity: TunnelImageDetailActivity)
}
