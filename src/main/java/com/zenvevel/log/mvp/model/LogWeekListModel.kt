/*
 * Sends weekly queries for inform items and for tunnel, bridge and road week lists, and returns
 * each LogApi Observable as it is. Unlike the daily and monthly models, none of these calls adds a
 * stored user id or node id, so the report passed in must carry everything the request needs. The
 * service is fetched from the repository manager on each call, and no result is kept here.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.contract.LogWeekListContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.QueryBridgeWeekPlan
import com.zenvevel.log.mvp.model.report.QueryRoadWeekLog
import com.zenvevel.log.mvp.model.report.QueryTunnelWeekPlan
import com.zenvevel.log.mvp.model.report.WeekInformReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class LogWeekListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogWeekListContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // The WeekInformReport goes straight to the endpoint as the only argument.
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryWeekInform(report)
    }

    override fun queryTunnelWeekLog(report: QueryTunnelWeekPlan): Observable<NetResponse<NetListExt<TunnelWeekPlanEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryTunnelWeekLog(report)
    }

    // This calls LogApi.queryBridgeWeekPlan, not a week-log endpoint, and yields BridgePlanEntity
    // items, the same type as the bridge month query.
    override fun queryBridgeWeekLog(report: QueryBridgeWeekPlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryBridgeWeekPlan(report)
    }

    // The road week query likewise maps to queryRoadWeekPlan and yields RoadLogEntity items, the
    // type the daily and monthly road queries use.
    override fun queryRoadWeekLog(report: QueryRoadWeekLog): Observable<NetResponse<NetListExt<RoadLogEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryRoadWeekPlan(report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
