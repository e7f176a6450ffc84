/*
 * Dagger component that fills ApproveDealActivity's injected fields from ApproveDealModule and
 * takes app-wide bindings from AppComponent. Its ActivityScope bindings live as long as one
 * component instance.
 */
package com.zenvevel.meter.di.component

import com.zenvevel.meter.di.module.ApproveDealModule
import com.zenvevel.meter.mvp.ui.activity.ApproveDealActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [ApproveDealModule::class], dependencies = [AppComponent::class])
interface ApproveDealComponent {
    fun inject(activity: ApproveDealActivity)
}
