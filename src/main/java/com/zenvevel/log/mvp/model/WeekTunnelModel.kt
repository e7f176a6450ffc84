/*
 * Backs the weekly tunnel screen: it lists tunnels for the user's permission node, looks up
 * construction positions, sends a new or revised weekly tunnel plan, and fetches weekly notice
 * entries. The tunnel list and the position lookup read "UserId" from shared preferences at call
 * time, and the list also sends the stored "permission_node_id" as OrganNodeE. The plan and notice
 * calls send only the report body. Each method fetches LogApi from the repository manager and
 * returns its Observable unsubscribed, which leaves scheduling and error handling to the caller.
 */
package com.zenvevel.log.mvp.model

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.WeekTunnelContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelWeekPlan
import com.zenvevel.log.mvp.model.report.WeekInformReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class WeekTunnelModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    WeekTunnelContract.Model {
    @Inject
    lateinit var mGson: Gson
    // Filled by field injection after the constructor; the queries that read preferences depend on
    // it being set first.
    @Inject
    lateinit var mApplication: Application

    // Calls queryTunnel with the stored user and node, the same request as
    // MonthTunnelModel.queryBridgeById, and returns TunnelEntityApp items.
    override fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryTunnel(userId, OrganNodeE(node))
    }

    // Sends the TunnelWeekPlan alone. No user id is read here, unlike the monthly tunnel upload,
    // which adds one.
    override fun uploadTunnelWeekPlan(report: TunnelWeekPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.uploadTunnelWeekPlan(report)

    }

    override fun updateTunnelWeekPlan(report: TunnelWeekPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.updateTunnelWeekPlan(report)

    }

    // The position lookup matches the monthly tunnel model: the QueryPlace body plus the stored
    // user id.
    override fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTunnelBuildPos(userId, report)
    }


    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.queryWeekInform(report)
    }


    // Adds nothing to BaseModel's teardown; the class holds no resources of its own.
    override fun onDestroy() {
        super.onDestroy()
    }
}
