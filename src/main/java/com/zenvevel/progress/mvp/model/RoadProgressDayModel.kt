/*
 * Loads paged road progress detail for one build part and one month string. Each request carries
 * the stored user id plus a RoadProgressDetailReport whose fields are set by name. The injected
 * Application must be set before queryRoadProgressDetail runs, since the user id is read through
 * it.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.RoadProgressDayContract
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
class RoadProgressDayModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RoadProgressDayContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * groupId becomes build_part_id and logTime becomes month_no. page is passed through
     * unchanged, so the caller owns paging. Report fields that are not named keep their defaults.
     * The user id is reread on each call, and the Observable comes back unsubscribed.
     */
    override fun queryRoadProgressDetail(groupId: Int, logTime: String, page: Int): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryRoadProgressDetail(user_id, RoadProgressDetailReport(build_part_id = groupId, month_no = logTime, page = page))
    }
}
