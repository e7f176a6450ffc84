/*
 * Serves the bridge progress fragment from two sources: a bridge type summary from the process
 * control API keyed by the stored user id, and weekly notices from the shared common API. Both
 * return Observables without subscribing, leaving scheduling to the caller.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.BridgeProgressContract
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
class BridgeProgressModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BridgeProgressContract.Model {
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mGson: Gson

    // Looks up the UserId preference per call and passes it with the report; the injected
    // application below must be set before this runs.
    override fun queryTypeBridgeSummary(report: BridgeProgressReport): Observable<NetResponse<NetListExt<BridgeProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTypeBridgeSummary(name, report)
    }

    // Unlike the summary query, this sends only the report, with no user id.
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java).queryWeekInform(report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
