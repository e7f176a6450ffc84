/*
 * Provides data for the monthly bridge progress fragment, wrapping one process control API call
 * that combines the caller's BridgeProgressReport with the user id held in shared preferences.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.contract.BridgeProgressMonthContract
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
class BridgeProgressMonthModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BridgeProgressMonthContract.Model {
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mGson: Gson

    // Builds the request at call time: gets the API service from the repository manager, reads the
    // UserId preference via the injected application, then returns the Observable for the caller
    // to subscribe.
    override fun queryTypeBridgeSummary(report: BridgeProgressReport): Observable<NetResponse<NetListExt<BridgeProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(ProcessControlApi::class.java)
        val name = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTypeBridgeSummary(name, report)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
