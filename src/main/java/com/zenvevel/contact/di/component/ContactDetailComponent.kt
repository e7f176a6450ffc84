/*
 * Activity-scoped Dagger component for ContactDetailActivity; inject makes the view, model and
 * file list adapter from ContactDetailModule available, with app-wide dependencies taken from
 * AppComponent.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.ContactDetailModule
import com.zenvevel.contact.mvp.ui.activity.ContactDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [ContactDetailModule::class], dependencies = [AppComponent::class])
interface ContactDetailComponent {
    fun inject(activity: ContactDetailActivity)
}
