/*
 * Fetches the monthly tunnel progress list for the current user. The fragment-scoped model takes a
 * TunnelProgressReport from the presenter and looks up the Retrofit ProcessControlApi service
 * through the repository manager. It reads the stored user id and passes both to the
 * QueryTypeTunnelProgress call, then returns the response Observable unchanged.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.TunnelProgressMonthContract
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
class TunnelProgressMonthModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TunnelProgressMonthContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * The user id is read when this method is called, not when the Observable is subscribed, so a
     * stored id that changes in between is not picked up by that request.
     */
    override fun queryTypeTunnelProgress(report: TunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>> {
        return mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
            .queryTypeTunnelProgress(DataHelper.getStringSF(mApplication, "UserId"), report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
