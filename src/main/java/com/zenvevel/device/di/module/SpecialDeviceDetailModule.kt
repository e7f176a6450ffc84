/*
 * Hands SpecialDeviceDetailComponent the view given to the constructor. It binds the Model
 * interface to SpecialDeviceDetailModel, which Dagger must be able to construct, and it supplies
 * two adapters, each created once per component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.zenvevel.device.mvp.model.SpecialDeviceDetailModel
import com.zenvevel.device.mvp.ui.adapter.AdapterManOperator
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SpecialDeviceDetailModule(private val view: SpecialDeviceDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideSpecialDeviceDetailView(): SpecialDeviceDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideSpecialDeviceDetailModel(model: SpecialDeviceDetailModel): SpecialDeviceDetailContract.Model = model

    /**
     * Passes 1 to the AdapterOperatorDetail constructor, whereas CommonDeviceDetailModule and
     * IncubationAddModule use the no-argument form.
     */
    @ActivityScope
    @Provides
    fun provideAdapterOperatorDetail(): AdapterOperatorDetail = AdapterOperatorDetail(1)

    @ActivityScope
    @Provides
    fun provideAdapterManOperator(): AdapterManOperator = AdapterManOperator()

}
