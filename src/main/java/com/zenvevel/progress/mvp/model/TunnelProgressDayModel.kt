/*
 * Queries tunnel progress by type for one fragment, pairing a caller-built TunnelProgressReport
 * with the stored user id. It shares queryTypeTunnelProgress and its report type with
 * TunnelProgressModel, which adds a week list query on top.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.TunnelProgressDayContract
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
class TunnelProgressDayModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TunnelProgressDayContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The user id is read per call through the injected Application, which must already be set.
     * The report is sent exactly as given.
     */
    override fun queryTypeTunnelProgress(report: TunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTypeTunnelProgress(user_id, report)
    }

}
