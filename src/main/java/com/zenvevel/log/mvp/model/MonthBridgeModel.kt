/*
 * Activity-scoped month bridge model that defines no requests, so one instance lives as long as
 * the activity component and holds only the injected Application and Gson.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.mvp.contract.MonthBridgeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class MonthBridgeModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MonthBridgeContract.Model {
    // Because of lateinit, reading this before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun onDestroy() {
        super.onDestroy()
    }
}
