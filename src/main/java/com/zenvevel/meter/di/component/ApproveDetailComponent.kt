/*
 * Dagger component that fills ApproveDetailActivity's injected fields from ApproveDetailModule and
 * takes app-wide bindings from AppComponent. Its ActivityScope bindings live as long as one
 * component instance.
 */
package com.zenvevel.meter.di.component

import com.zenvevel.meter.di.module.ApproveDetailModule
import com.zenvevel.meter.mvp.ui.activity.ApproveDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [ApproveDetailModule::class], dependencies = [AppComponent::class])
interface ApproveDetailComponent {
    fun inject(activity: ApproveDetailActivity)
}
