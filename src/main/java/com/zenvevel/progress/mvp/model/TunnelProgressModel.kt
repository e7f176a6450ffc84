/*
 * Backs the tunnel progress view with two independent requests. queryTypeTunnelProgress sends a
 * caller-built report, together with the stored user id, through ProcessControlApi.
 * queryWeekInform lists week entries through CommonApi without any user id. No state is kept
 * between the calls, so they can be made in either order.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.TunnelProgressContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class TunnelProgressModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TunnelProgressContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * This is the same request the day model sends. The user id is read from preferences each
     * time, so it matches the value currently stored.
     */
    override fun queryTypeTunnelProgress(report: TunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTypeTunnelProgress(user_id, report)
    }

    /**
     * The report is forwarded unchanged; this week list request is the same one RoadProgressModel
     * issues.
     */
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
                .queryWeekInform(report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
