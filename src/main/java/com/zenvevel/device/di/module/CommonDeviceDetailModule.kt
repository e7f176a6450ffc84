/*
 * Hands CommonDeviceDetailComponent the view given to the constructor. It binds the Model
 * interface to CommonDeviceDetailModel, which Dagger must be able to construct, and it supplies
 * the operator adapter.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.mvp.model.CommonDeviceDetailModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CommonDeviceDetailModule(private val view: CommonDeviceDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideCommonDeviceDetailView(): CommonDeviceDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideCommonDeviceDetailModel(model: CommonDeviceDetailModel): CommonDeviceDetailContract.Model = model

    /**
     * Uses the no-argument constructor. Because the binding is activity-scoped, one adapter serves
     * the whole component.
     */
    @ActivityScope
    @Provides
    fun provideAdapterOperatorDetail(): AdapterOperatorDetail = AdapterOperatorDetail()

}
