/*
 * Dagger component scoped to one AccountChooseActivity; it joins AccountChooseModule with the
 * bindings AppComponent exports and injects them into that activity.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.AccountChooseModule
import com.zenvevel.contact.mvp.ui.activity.AccountChooseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [AccountChooseModule::class], dependencies = [AppComponent::class])
interface AccountChooseComponent {
    fun inject(activity: AccountChooseActivity)
}
