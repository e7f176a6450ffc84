/*
 * Loads key project data for a fragment, split into yard, tunnel and bridge queries. Each of the
 * three takes its own report type, reads the stored user id and calls a matching process control
 * API endpoint; all return the same KeyProjectEntity list wrapper, so their results share one
 * element type.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.KeyProjectsContract
import com.zenvevel.progress.mvp.model.api.ProcessControlApi
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity
import com.zenvevel.progress.mvp.model.report.KeyProjectLCReport
import com.zenvevel.progress.mvp.model.report.KeyProjectQLReport
import com.zenvevel.progress.mvp.model.report.KeyProjectSDReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class KeyProjectsModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), KeyProjectsContract.Model {
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mGson: Gson

    // The three queries repeat one pattern; the user id is read anew on each call, not cached in a
    // field.
    override fun queryMainYard(report: KeyProjectLCReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryMainYard(name, report)
    }

    override fun queryMainTunnel(report: KeyProjectSDReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryMainTunnel(name, report)
    }

    // The bridge query takes a KeyProjectQLReport, so passing the tunnel or yard report type fails
    // at compile time.
    override fun queryMainBridge(report: KeyProjectQLReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryMainBridge(name, report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
