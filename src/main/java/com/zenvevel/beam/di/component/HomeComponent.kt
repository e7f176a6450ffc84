/*
 * Dagger component for HomeActivity, one graph per activity scope; HomeModule supplies its view
 * and model and also both tab fragments.
 */
package com.zenvevel.beam.di.component

import com.zenvevel.beam.di.module.HomeModule
import com.zenvevel.beam.mvp.ui.activity.HomeActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {
    fun inject(activity: HomeActivity)
}
