/*
 * Implements HomeContract.Model without any requests of its own. Dagger passes the repository
 * manager to BaseModel and then injects Gson and Application into the fields, keeping one instance
 * per activity scope.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
