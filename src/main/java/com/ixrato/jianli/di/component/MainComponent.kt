/*
 * Activity-scoped Dagger component that adds MainModule's bindings to those AppComponent exposes
 * and injects them into a MainActivity.
 */
package com.ixrato.jianli.di.component

import com.ixrato.jianli.di.module.MainModule
import com.ixrato.jianli.mvp.ui.activity.MainActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [MainModule::class], dependencies = [AppComponent::class])
interface MainComponent {
    fun inject(activity: MainActivity)
}
