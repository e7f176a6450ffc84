/*
 * Supplies the calendar screen's Model: it builds a request from the stored section id and the
 * given month and passes it to BeamApi through the repository manager. The Gson and Application
 * fields are field-injected after construction, so mApplication must be set before
 * queryProjectLogCalendar runs.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.QueryProjectLogCalendarEntity
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.beam.request.QueryProjectLogCalendarReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class BeamCalendarModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BeamCalendarContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryProjectLogCalendar(month: String): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>> {
        // The section id is read from shared preferences under permission_node_id each time the
        // method is called. The third request argument is always the fixed value 4.
        val mSectionId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .queryProjectLogCalendar(QueryProjectLogCalendarReport(mSectionId, month, 4))
    }
}
