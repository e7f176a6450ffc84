/*
 * Hands SpecialDeviceAddComponent the view given to the constructor. It binds the Model interface
 * to SpecialDeviceAddModel, which Dagger must be able to construct, and it creates one
 * activity-scoped AdapterManOperator per component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.mvp.model.SpecialDeviceAddModel
import com.zenvevel.device.mvp.ui.adapter.AdapterManOperator
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SpecialDeviceAddModule(private val view: SpecialDeviceAddContract.View) {

    @ActivityScope
    @Provides
    fun provideSpecialDeviceAddView(): SpecialDeviceAddContract.View = view

    @ActivityScope
    @Provides
    fun provideSpecialDeviceAddModel(model: SpecialDeviceAddModel): SpecialDeviceAddContract.Model = model

    @ActivityScope
    @Provides
    fun provideAdapterManOperator(): AdapterManOperator = AdapterManOperator()

}
