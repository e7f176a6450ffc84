/*
 * Dagger component for AddIntoActivity, built from AddIntoModule and the app-wide bindings that
 * AppComponent exposes.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.material.di.module.AddIntoModule
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import dagger.Component

@ActivityScope
@Component(modules = [AddIntoModule::class], dependencies = [AppComponent::class])
interface AddIntoComponent {
    fun inject(activity: AddIntoActivity)
}
