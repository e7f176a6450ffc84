/*
 * Defines no queries. It only receives the injected Gson and Application and forwards onDestroy to
 * BaseModel. Unlike the fragment-scoped models, it is bound to an activity scope.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.progress.mvp.contract.TunnelImageDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class TunnelImageDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TunnelImageDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

}
