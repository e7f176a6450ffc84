/*
 * Backs the weekly road screen: it lists road entries for the user's permission node, sends a new
 * or revised weekly road plan, and fetches weekly notice entries. The road list reads "UserId" and
 * "permission_node_id" from shared preferences on every call and wraps the node id in OrganNodeE.
 * The plan and notice calls send only the caller's report object. Each method obtains LogApi from
 * the repository manager and returns the Observable without subscribing.
 */
package com.zenvevel.log.mvp.model

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.WeekRoadContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.UploadRoadWeekReport
import com.zenvevel.log.mvp.model.report.WeekInformReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class WeekRoadModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    WeekRoadContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Sends the same request as the monthly road model's queryRoadApp, so both screens get the
    // same list for a given user and node.
    override fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryRoadApp(userId, OrganNodeE(node))
    }

    // The parameter is named for a monthly report but carries an UploadRoadWeekReport. It is sent
    // as is, with no user id added.
    override fun uploadRoadWeekPlan(uploadRoadMonthReport: UploadRoadWeekReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.uploadRoadWeekPlan(uploadRoadMonthReport)
    }

    // Takes the same body type as the upload; only the endpoint differs.
    override fun updateRoadWeekPlan(uploadRoadMonthReport: UploadRoadWeekReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.updateRoadWeekPlan(uploadRoadMonthReport)
    }

    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        return api.queryWeekInform(report)
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
