/*
 * Dagger component scoped to one activity. It builds SendDetailModule's bindings on top of
 * AppComponent's and injects them into SendDetailActivity.
 */
package com.zenvevel.send.di.component

import com.zenvevel.send.di.module.SendDetailModule
import com.zenvevel.send.mvp.ui.activity.SendDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [SendDetailModule::class], dependencies = [AppComponent::class])
interface SendDetailComponent {
    /**
     * Fills the activity's injected members; the activity's graph is complete only after this
     * call.
     */
    fun inject(activity: SendDetailActivity)
}
