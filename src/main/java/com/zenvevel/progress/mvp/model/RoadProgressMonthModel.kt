/*
 * Loads paged road progress detail for one build part and one period string. It uses the same
 * ProcessControlApi call and report type as the day model. The stored user id is read through the
 * injected Application on each call, so injection must finish first.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.RoadProgressMonthContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import com.zenvevel.progress.mvp.model.report.RoadProgressDetailReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class RoadProgressMonthModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RoadProgressMonthContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * groupId and logTime are passed positionally, so they land in the report's first two
     * constructor parameters. Only page is named, and every other report field keeps its default.
     * The Observable is returned unsubscribed.
     */
    override fun queryRoadProgressDetail(groupId: Int, logTime: String, page: Int): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryRoadProgressDetail(user_id, RoadProgressDetailReport(groupId
                , logTime, page = page))
    }
}
