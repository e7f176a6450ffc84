/*
 * Dagger component, scoped to one activity, that fills the @Inject fields of
 * BridgeImageDetailActivity from BridgeImageDetailModule and the shared AppComponent.
 */
package com.zenvevel.progress.di.component

import com.zenvevel.progress.di.module.BridgeImageDetailModule
import com.zenvevel.progress.mvp.ui.activity.BridgeImageDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [BridgeImageDetailModule::class], dependencies = [AppComponent::class])
interface BridgeImageDetailComponent {
    fun inject(activity: BridgeImageDetailActivity)
}
