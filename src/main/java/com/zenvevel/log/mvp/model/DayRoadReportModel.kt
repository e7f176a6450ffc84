/*
 * Maps the road contract onto LogApi, with every call obtaining the Retrofit service, reading the
 * UserId string from shared preferences and forwarding it, so the requests carry whatever id is
 * stored at call time.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.DayRoadReportContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.report.UpdateRoadLogReport
import com.zenvevel.log.mvp.model.report.UploadRoadLogReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Dagger-constructed and activity-scoped; mApplication is injected after the constructor and is
 * needed by every request method.
 */
@ActivityScope
class DayRoadReportModel
/**
 * 构造方法
 * @param repositoryManager
 */
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DayRoadReportContract.Model {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        // The integer under permission_node_id is wrapped in OrganNodeE and sent as the body of
        // the road list query.
        val permissionNodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryRoadApp(userId, OrganNodeE(permissionNodeId))
    }

    // Upload and update differ only in report type and endpoint, and both return the raw
    // NetResponse Observable.
    override fun uploadRoadLog(uploadRoadLogReport: UploadRoadLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.uploadRoadLog(userId, uploadRoadLogReport)
    }

    // Re-reads UserId on each call instead of keeping it in a field, so a newly stored id is used
    // by the next request.
    override fun updateRoadLog(updateRoadLogReport: UpdateRoadLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.updateRoadLog(userId, updateRoadLogReport)
    }
}
