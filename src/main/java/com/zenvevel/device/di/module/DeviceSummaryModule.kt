/*
 * Hands DeviceSummaryComponent the view given to the constructor. It binds the Model interface to
 * DeviceSummaryModel, which Dagger must be able to construct, and it creates one fragment-scoped
 * AdapterSummary per component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.mvp.model.DeviceSummaryModel
import com.zenvevel.device.mvp.ui.adapter.AdapterSummary
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class DeviceSummaryModule(private val view: DeviceSummaryContract.View) {

    @FragmentScope
    @Provides
    fun provideDeviceSummaryView(): DeviceSummaryContract.View = view

    @FragmentScope
    @Provides
    fun provideDeviceSummaryModel(model: DeviceSummaryModel): DeviceSummaryContract.Model = model

    @FragmentScope
    @Provides
    fun provideAdapterSummary(): AdapterSummary = AdapterSummary()

}
