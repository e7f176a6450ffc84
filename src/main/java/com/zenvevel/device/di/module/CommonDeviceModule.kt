/*
 * Hands CommonDeviceComponent the view given to the constructor. It binds the Model interface to
 * CommonDeviceModel, which Dagger must be able to construct, and it creates one fragment-scoped
 * AdapterCommon per component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.CommonDeviceContract
import com.zenvevel.device.mvp.model.CommonDeviceModel
import com.zenvevel.device.mvp.ui.adapter.AdapterCommon
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class CommonDeviceModule(private val view: CommonDeviceContract.View) {

    @FragmentScope
    @Provides
    fun provideCommonDeviceView(): CommonDeviceContract.View = view

    @FragmentScope
    @Provides
    fun provideCommonDeviceModel(model: CommonDeviceModel): CommonDeviceContract.Model = model

    @FragmentScope
    @Provides
    fun provideAdapterCommon(): AdapterCommon = AdapterCommon()

}
