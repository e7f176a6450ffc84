/*
 * Hands SpecialDeviceComponent the view given to the constructor. It binds the Model interface to
 * SpecialDeviceModel, which Dagger must be able to construct, and it creates one fragment-scoped
 * AdapterSpecial per component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.mvp.model.SpecialDeviceModel
import com.zenvevel.device.mvp.ui.adapter.AdapterSpecial
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class SpecialDeviceModule(private val view: SpecialDeviceContract.View) {

    @FragmentScope
    @Provides
    fun provideSpecialDeviceView(): SpecialDeviceContract.View = view

    @FragmentScope
    @Provides
    fun provideSpecialDeviceModel(model: SpecialDeviceModel): SpecialDeviceContract.Model = model

    @FragmentScope
    @Provides
    fun provideAdapterSpecial(): AdapterSpecial = AdapterSpecial()

}
