/*
 * Supplies the monthly road report screen with its network calls: it lists the road entries for
 * the current user and sends a new or changed monthly road log. Each method fetches the LogApi
 * Retrofit service from the repository manager and reads the user id stored under "UserId" in
 * shared preferences. It then passes that id with the request body to the matching LogApi call.
 * The Observable comes back unsubscribed, so threading, error handling and disposal stay with the
 * caller.
 */
package com.zenvevel.log.mvp.model

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.MonthRoadReportContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.report.UpdateRoadMonthLog
import com.zenvevel.log.mvp.model.report.UploadRoadMonthReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class MonthRoadReportModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    MonthRoadReportContract.Model {
    @Inject
    lateinit var mGson: Gson
    // Context for the shared-preference reads. Field injection fills it after the constructor
    // runs, so no method may be called before injection completes.
    @Inject
    lateinit var mApplication: Application

    // The permission node id is read at call time and wrapped in OrganNodeE as the request body,
    // so the list follows whatever node is stored when the call is made.
    override fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryRoadApp(userId, OrganNodeE(node))
    }

    override fun uploadRoadMonthLog(uploadRoadMonthReport: UploadRoadMonthReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.uploadRoadMonthLog(userId,uploadRoadMonthReport)
    }

    // Takes the same path as the upload but goes to the update endpoint with an UpdateRoadMonthLog
    // body, so the caller chooses between creating and changing a log.
    override fun updateRoadMonthLog(uploadRoadMonthReport: UpdateRoadMonthLog): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.updateRoadMonthLog(userId,uploadRoadMonthReport)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
