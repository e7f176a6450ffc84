/*
 * Builds the month calendar query for project logs and returns the server call as an RxJava
 * Observable for the presenter to subscribe to. The caller gives the month string and query type.
 * The node id is read from the values DataHelper keeps under "permission_node_id", so that value
 * must be saved before the call. mApplication is field-injected after construction and must be set
 * before queryProjectLogCalendar runs.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.QueryProjectLogCalendarEntity
import com.zenvevel.log.mvp.model.report.QueryProjectLogCalendarReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class LogDayCalendarModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogDayCalendarContract.Model {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // The node id is read on every call, not cached, so a newly saved node applies to the next
    // request; the report carries node id, month and query_type in that order.
    override fun queryProjectLogCalendar(month: String, query_type: Int): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>> {
        return mRepositoryManager.obtainRetrofitService(LogApi::class.java)
                .queryProjectLogCalendar(QueryProjectLogCalendarReport(DataHelper.getIntergerSF(mApplication, "permission_node_id"),month, query_type))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
