/*
 * Hands IncubationAddComponent the view given to the constructor. It binds the Model interface to
 * IncubationAddModel, which Dagger must be able to construct, and it supplies the operator
 * adapter.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.mvp.model.IncubationAddModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class IncubationAddModule(private val view: IncubationAddContract.View) {

    @ActivityScope
    @Provides
    fun provideIncubationAddView(): IncubationAddContract.View = view

    @ActivityScope
    @Provides
    fun provideIncubationAddModel(model: IncubationAddModel): IncubationAddContract.Model = model

    /**
     * Uses the no-argument form, as CommonDeviceDetailModule does; there is one adapter per
     * component.
     */
    @ActivityScope
    @Provides
    fun provideAdapterOperatorDetail(): AdapterOperatorDetail = AdapterOperatorDetail()

}
