/*
 * Activity-scoped Dagger component that injects HomeActivity with the view, model and
 * AdapterParent from HomeModule, plus AppComponent's exported bindings.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.HomeModule
import com.zenvevel.contact.mvp.ui.activity.HomeActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {
    fun inject(activity: HomeActivity)
}
