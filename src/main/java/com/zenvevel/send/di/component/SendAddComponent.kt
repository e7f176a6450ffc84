/*
 * Dagger component at activity scope, built on AppComponent with SendAddModule, whose inject call
 * fills SendAddActivity's injected fields.
 */
package com.zenvevel.send.di.component

import com.zenvevel.send.di.module.SendAddModule
import com.zenvevel.send.mvp.ui.activity.SendAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [SendAddModule::class], dependencies = [AppComponent::class])
interface SendAddComponent {
    fun inject(activity: SendAddActivity)
}
