/*
 * Serves the weekly road progress view with two independent requests. queryWeekInform lists week
 * entries through CommonApi. queryRoadProgressDetail takes a WeekInformE, the type the week query
 * returns, and pages through road progress detail via ProcessControlApi. Only the detail query
 * reads the stored user id through the injected Application, so only it depends on injection
 * having finished. No state is kept between the two calls.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.RoadProgressContract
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
class RoadProgressModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RoadProgressContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Nothing is read from preferences here; the report is forwarded as given and no user id is
     * attached.
     */
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
                .queryWeekInform(report)
    }

    /**
     * Instead of a month_no string, the week entry's serial, start, end and month fields are
     * copied into the report, and type_ is fixed at 1. page is passed through unchanged, so the
     * caller drives paging.
     */
    override fun queryRoadProgressDetail(groupId: Int, logTime: WeekInformE, page: Int): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryRoadProgressDetail(user_id, RoadProgressDetailReport(build_part_id = groupId
                , serial = logTime.week_plan_serial, start = logTime.week_plan_start, end = logTime.week_plan_end, month = logTime.week_plan_month
                , page = page, type_ = 1))
    }
}
