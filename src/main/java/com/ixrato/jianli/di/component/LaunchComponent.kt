/*
 * Activity-scoped Dagger component that adds LaunchModule's bindings to those AppComponent exposes
 * and injects them into a LaunchActivity.
 */
package com.ixrato.jianli.di.component

import com.ixrato.jianli.di.module.LaunchModule
import com.ixrato.jianli.mvp.ui.activity.LaunchActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [LaunchModule::class], dependencies = [AppComponent::class])
interface LaunchComponent {
    fun inject(activity: LaunchActivity)
}
