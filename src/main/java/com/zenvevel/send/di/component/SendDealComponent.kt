/*
 * Dagger component scoped to one activity. It builds SendDealModule's bindings on top of
 * AppComponent's and injects them into SendDealActivity.
 */
package com.zenvevel.send.di.component

import com.zenvevel.send.di.module.SendDealModule
import com.zenvevel.send.mvp.ui.activity.SendDealActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [SendDealModule::class], dependencies = [AppComponent::class])
interface SendDealComponent {
    /**
     * Fills the activity's injected members; the activity's graph is complete only after this
     * call.
     */
    fun inject(activity: SendDealActivity)
}
