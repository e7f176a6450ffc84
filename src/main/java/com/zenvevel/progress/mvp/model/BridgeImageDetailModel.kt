/*
 * Data layer for the bridge image detail screen, built by Dagger at activity scope; it adds no
 * queries of its own and only holds injected application and Gson references.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.progress.mvp.contract.BridgeImageDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class BridgeImageDetailModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BridgeImageDetailContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun onDestroy() {
        super.onDestroy()
    }
}
