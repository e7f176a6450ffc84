/*
 * Activity-scoped Dagger component that adds DailyTaskMainModule's bindings to those AppComponent
 * exposes and injects them into a DailyTaskMainActivity.
 */
package com.ixrato.jianli.di.component

import com.ixrato.jianli.di.module.DailyTaskMainModule
import com.ixrato.jianli.mvp.ui.activity.DailyTaskMainActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [DailyTaskMainModule::class], dependencies = [AppComponent::class])
interface DailyTaskMainComponent {
    fun inject(activity: DailyTaskMainActivity)
}
