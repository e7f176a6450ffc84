/*
 * Provides the server calls for a monthly bridge report screen: loading the bridge list, loading
 * BridgeCodeEntity items for a QueryId, and sending a BridgePlan as a new or changed month record.
 * Each call reads the stored "UserId" and passes it ahead of the body. The results return as
 * Observables for the presenter, and the model keeps no state between calls.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.MonthBridgeReportContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.report.BridgePlan
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class MonthBridgeReportModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MonthBridgeReportContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // This takes no parameter. The request body is an OrganNodeE built from the stored
    // "permission_node_id", so the list returned follows whichever node was last saved.
    override fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryAppBridge(DataHelper.getStringSF(mApplication, "UserId"),
                        OrganNodeE(DataHelper.getIntergerSF(mApplication, "permission_node_id")))
    }

    // The caller builds the QueryId, and only the user id is added here.
    override fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryAppBridgeNoDone(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    // Upload and update send the same BridgePlan type, and their response data is untyped Any. The
    // method the caller picks decides whether the plan is created or changed.
    override fun uploadBridgeMonthLog(report: BridgePlan): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .uploadBridgeMonthLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    // This uses the updateBridgeMonthLog endpoint with the same stored user id as the upload call.
    override fun updateBridgeMonthLog(report: BridgePlan): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .updateBridgeMonthLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
