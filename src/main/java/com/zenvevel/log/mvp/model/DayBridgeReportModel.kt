/*
 * Turns bridge log requests into LogApi calls, with each method fetching the Retrofit service from
 * the repository manager, reading the user id saved under UserId in shared preferences and sending
 * it with the request body, then returning the API's Observable unchanged for the presenter to
 * subscribe to.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.DayBridgeReportContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.report.BridgeLogReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Dagger calls the injected constructor and then fills the lateinit fields, so those fields are
 * unset during construction.
 */
@ActivityScope
class DayBridgeReportModel
/**
 * 构造方法
 * @param repositoryManager
 */
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DayBridgeReportContract.Model {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        // The stored permission node id becomes the OrganNodeE body, so the listed bridges follow
        // both the stored user and the stored node.
        val permissionNodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryAppBridge(userId, OrganNodeE(permissionNodeId))
    }

    // Passes the caller's QueryId through unchanged alongside the user id.
    override fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryAppBridgeNoDone(userId, report)
    }

    // Upload and update send the same report type to different LogApi endpoints, and the caller
    // picks which one.
    override fun uploadBridgeLog(report: BridgeLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.uploadBridgeLog(userId, report)
    }

    override fun updateBridgeLog(report: BridgeLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.updateBridgeLog(userId, report)
    }
}
