/*
 * Backs the weekly bridge screen. It lists bridges for the user's permission node, lists bridge
 * codes not yet done for a chosen id, sends a new or revised weekly bridge plan, and fetches
 * weekly notice entries. Only the two queries that scope by user read "UserId" from shared
 * preferences, and the bridge list also wraps the stored "permission_node_id" in OrganNodeE. The
 * plan and notice calls send just the report body, so any user fields must already be set on it by
 * the caller. Every method obtains LogApi and returns its Observable unsubscribed.
 */
package com.zenvevel.log.mvp.model

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.WeekBridgeContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.BridgeWeekPlan
import com.zenvevel.log.mvp.model.report.WeekInformReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class WeekBridgeModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    WeekBridgeContract.Model {
    @Inject
    lateinit var mGson: Gson
    // Filled by field injection after construction; the two user-scoped queries read preferences
    // through it.
    @Inject
    lateinit var mApplication: Application

    override fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryAppBridge(userId, OrganNodeE(node))
    }

    // The QueryId body is forwarded as given, together with the stored user id.
    override fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.queryAppBridgeNoDone(userId, report)
    }

    // Unlike the queries, this reads no user id; the BridgeWeekPlan body is the whole request.
    override fun uploadBridgeWeekPlan(report: BridgeWeekPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.uploadBridgeWeekPlan(report)
    }

    override fun updateBridgeWeekPlan(report: BridgeWeekPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.updateBridgeWeekPlan(report)
    }

    // Uses the same LogApi queryWeekInform endpoint as the road and tunnel weekly models, so the
    // WeekInformReport alone decides what is returned.
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.queryWeekInform(report)
    }


    // Adds nothing to BaseModel's teardown; the class holds no resources of its own beyond
    // injected fields.
    override fun onDestroy() {
        super.onDestroy()
    }
}
