/*
 * Activity-scoped Dagger graph for AddWarnActivity: AddWarnModule supplies the screen's own
 * bindings and AppComponent the shared ones.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.material.di.module.AddWarnModule
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import dagger.Component

@ActivityScope
@Component(modules = [AddWarnModule::class], dependencies = [AppComponent::class])
interface AddWarnComponent {
    fun inject(activity: AddWarnActivity)
}
