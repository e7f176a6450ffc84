/*
 * Activity-scoped Dagger component that adds ChangePSWModule's bindings to those AppComponent
 * exposes and injects them into a ChangePSWActivity.
 */
package com.ixrato.jianli.di.component

import com.ixrato.jianli.di.module.ChangePSWModule
import com.ixrato.jianli.mvp.ui.activity.ChangePSWActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [ChangePSWModule::class], dependencies = [AppComponent::class])
interface ChangePSWComponent {
    fun inject(activity: ChangePSWActivity)
}
