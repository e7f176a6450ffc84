/*
 * Measure-pay model with no queries. It keeps the BaseModel repository manager and field-injected
 * Gson and Application, and leaves destruction to BaseModel.
 */
package com.zenvevel.meter.mvp.model

import android.app.Application

import com.zenvevel.meter.mvp.contract.MeasurePayContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

/**
 * FragmentScope ties one instance to the scoped component that injects it, rather than to an
 * activity.
 */
@FragmentScope
class MeasurePayModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MeasurePayContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
