/*
 * Hands IncubationRecordsComponent the view given to the constructor. It binds the Model interface
 * to IncubationRecordsModel, which Dagger must be able to construct, and it supplies the records
 * adapter.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.IncubationRecordsContract
import com.zenvevel.device.mvp.model.IncubationRecordsModel
import com.zenvevel.device.mvp.ui.adapter.AdapterIncubationRecords
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class IncubationRecordsModule(private val view: IncubationRecordsContract.View) {

    @ActivityScope
    @Provides
    fun provideIncubationRecordsView(): IncubationRecordsContract.View = view

    @ActivityScope
    @Provides
    fun provideIncubationRecordsModel(model: IncubationRecordsModel): IncubationRecordsContract.Model = model

    /**
     * Activity-scoped, so every injection point in one component receives this same adapter
     * instance.
     */
    @ActivityScope
    @Provides
    fun provideAdapterIncubationRecords(): AdapterIncubationRecords = AdapterIncubationRecords()

}
