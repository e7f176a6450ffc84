/*
 * Hands CommonDeviceAddComponent the view given to this module's constructor. It also binds the
 * Model interface to CommonDeviceAddModel, which Dagger must be able to construct itself.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.mvp.model.CommonDeviceAddModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CommonDeviceAddModule(private val view: CommonDeviceAddContract.View) {

    @ActivityScope
    @Provides
    fun provideCommonDeviceAddView(): CommonDeviceAddContract.View = view

    @ActivityScope
    @Provides
    fun provideCommonDeviceAddModel(model: CommonDeviceAddModel): CommonDeviceAddContract.Model = model

}
