/*
 * Fetches summed tunnel progress by type for one fragment. The caller builds the
 * TunnelImageReport. The model adds only the stored user id, read through the injected
 * Application, and sends both through ProcessControlApi.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.TunnelImageContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import com.zenvevel.progress.mvp.model.report.TunnelImageReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class TunnelImageModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TunnelImageContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The report is forwarded unchanged, so all filtering is decided by the caller. The user id is
     * reread on each call, and the Observable comes back unsubscribed for the caller to schedule.
     */
    override fun querySumTunnelTypeProgress(report: TunnelImageReport): Observable<NetResponse<NetListExt<TunnelImageEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val user_id = DataHelper.getStringSF(mApplication, "UserId")
        return api.querySumTunnelTypeProgress(user_id, report)
    }

}
