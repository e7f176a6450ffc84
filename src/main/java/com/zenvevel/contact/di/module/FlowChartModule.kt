/*
 * Binds the view passed at construction and FlowChartModel to the FlowChart contract interfaces,
 * keeping each as a single instance for the lifetime of its activity component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.contact.mvp.contract.FlowChartContract
import com.zenvevel.contact.mvp.model.FlowChartModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class FlowChartModule(private val view: FlowChartContract.View) {
    @ActivityScope
    @Provides
    fun provideFlowChartView(): FlowChartContract.View = view

    /**
     * Dagger constructs FlowChartModel; this method only rebinds it to the Model interface.
     */
    @ActivityScope
    @Provides
    fun provideFlowChartModel(model: FlowChartModel): FlowChartContract.Model = model

}
