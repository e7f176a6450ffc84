/*
 * Backs the daily bridge progress fragment: its single query forwards a BridgeProgressReport and
 * the stored user id to the process control API's type summary endpoint and returns the Observable
 * unsubscribed.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.BridgeProgressDayContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BridgeProgressDayModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BridgeProgressDayContract.Model {
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mGson: Gson

    // This is the same request as the monthly and overall bridge progress models; only the report
    // contents chosen by the caller can make the results differ, since the id and endpoint are
    // read the same way.
    override fun queryTypeBridgeSummary(report: BridgeProgressReport): Observable<NetResponse<NetListExt<BridgeProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTypeBridgeSummary(name, report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
