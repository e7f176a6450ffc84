/*
 * Supplies the flow-chart contract's single request. It goes to the CommonApi Retrofit service
 * through the repository manager and comes back as an Observable for the presenter to subscribe
 * to. One instance exists per activity scope.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.RProcess2
import com.zenvevel.contact.mvp.contract.FlowChartContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class FlowChartModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), FlowChartContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Calls the same CommonApi.queryApproveProcess2 endpoint that ApprovalModel uses, with the
    // same argument and result types, and passes the response on untouched.
    override fun queryApproveProcessList2(r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java).queryApproveProcess2(r)
    }

}
