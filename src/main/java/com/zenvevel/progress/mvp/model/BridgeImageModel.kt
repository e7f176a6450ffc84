/*
 * Supplies bridge type summary data to a fragment-scoped screen by calling the process control API
 * with the stored user id and the caller's report; nothing here subscribes, so threading and
 * subscription stay with the caller.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.BridgeImageContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.BridgeImageEntity
import com.zenvevel.progress.mvp.model.report.BridgeImageReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BridgeImageModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BridgeImageContract.Model {
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mGson: Gson

    // Reads the UserId preference through the application context on every call, so a changed
    // stored id is used on the next request, and sends it alongside the report.
    override fun querySumBridgeTypeSummary(report: BridgeImageReport): Observable<NetResponse<NetListExt<BridgeImageEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.querySumBridgeTypeSummary(name, report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
