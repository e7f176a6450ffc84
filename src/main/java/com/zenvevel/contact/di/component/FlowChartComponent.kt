/*
 * Dagger component for FlowChartActivity; objects from FlowChartModule live once per component
 * instance under ActivityScope, and the rest come from AppComponent.
 */
package com.zenvevel.contact.di.component

import com.zenvevel.contact.di.module.FlowChartModule
import com.zenvevel.contact.mvp.ui.activity.FlowChartActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.Component

@ActivityScope
@Component(modules = [FlowChartModule::class], dependencies = [AppComponent::class])
interface FlowChartComponent {
    fun inject(activity: FlowChartActivity)
}
