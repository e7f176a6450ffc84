/*
 * Fetches tunnel, bridge and road log lists and monthly lists from the server for a
 * fragment-scoped log screen. Each method takes a ready-made report object, puts the stored
 * "UserId" string before it, and returns the LogApi Observable unchanged. Threading, errors and
 * unwrapping NetResponse are left to the subscriber. The model keeps no state between calls: its
 * only inputs are the injected Application used to read the id and the service fetched from the
 * repository manager on each call.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.contract.LogContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.model.report.QueryBridgeLog
import com.zenvevel.log.mvp.model.report.QueryBridgePlan
import com.zenvevel.log.mvp.model.report.QueryRoadLog
import com.zenvevel.log.mvp.model.report.QueryTunnelLog
import com.zenvevel.log.mvp.model.report.QueryTunnelPlan
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * @description 日志模型
 */

@FragmentScope
class LogModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // The tunnel and bridge month queries yield plan entities (TunnelPlanEntity,
    // BridgePlanEntity), while the daily tunnel and bridge queries yield log entities.
    override fun queryTunnelMonthLog(report: QueryTunnelPlan): Observable<NetResponse<NetListExt<TunnelPlanEntity>>> {
        // The user id is read when the method is called, so a change to the stored id applies to
        // the next request and not to Observables already built.
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryTunnelMonthLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun queryBridgeMonthLog(report: QueryBridgePlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryBridgeMonthLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun queryTunnelLog(report: QueryTunnelLog): Observable<NetResponse<NetListExt<TunnelLogEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryTunnelLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun queryBridgeLog(report: QueryBridgeLog): Observable<NetResponse<NetListExt<BridgeLogEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryBridgeLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    // queryRoadLog and queryRoadMonthLog take the same QueryRoadLog type and both yield
    // RoadLogEntity lists. Only the LogApi endpoint differs, so the method chosen, not the report,
    // decides the period.
    override fun queryRoadLog(report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryRoadLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun queryRoadMonthLog(report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryRoadMonthLog(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
