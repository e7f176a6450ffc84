/*
 * Activity-scoped Dagger graph that combines DetailsWarnModule with AppComponent to inject
 * DetailsWarnActivity.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.material.di.module.DetailsWarnModule
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import dagger.Component

@ActivityScope
@Component(modules = [DetailsWarnModule::class], dependencies = [AppComponent::class])
interface DetailsWarnComponent {
    fun inject(activity: DetailsWarnActivity)
}
