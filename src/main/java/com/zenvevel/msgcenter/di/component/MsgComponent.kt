/*
 * Dagger component that injects MsgActivity, combining AppComponent's shared objects with
 * MsgModule's bindings, scoped to one activity.
 */
package com.zenvevel.msgcenter.di.component

import com.zenvevel.msgcenter.di.module.MsgModule
import com.zenvevel.msgcenter.mvp.ui.activity.MsgActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [MsgModule::class], dependencies = [AppComponent::class])
interface MsgComponent {
    fun inject(activity: MsgActivity)
}
