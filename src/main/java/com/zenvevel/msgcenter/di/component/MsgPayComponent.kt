/*
 * Builds an activity-scoped Dagger graph from MsgPayModule and the bindings AppComponent exposes;
 * inject fills MsgPayActivity's injected fields from it.
 */
package com.zenvevel.msgcenter.di.component

import com.zenvevel.msgcenter.di.module.MsgPayModule
import com.zenvevel.msgcenter.mvp.ui.activity.MsgPayActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(
    modules = [MsgPayModule::class],
    dependencies = [AppComponent::class]
)
interface MsgPayComponent {
    fun inject(activity: MsgPayActivity)
}
