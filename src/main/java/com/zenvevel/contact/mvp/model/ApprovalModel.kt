/*
 * Supplies the approval contract's network calls. Each call asks the repository manager for the
 * shared CommonApi Retrofit service and returns that service's RxJava Observable unchanged. One
 * instance lives per activity scope, and no request is sent until the presenter subscribes.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.RApproval2
import com.zenvevel.common.view.entity.RProcess2
import com.zenvevel.contact.mvp.contract.ApprovalContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ApprovalModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ApprovalContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Returns the response for the given RProcess2 as a NetListExt of Process2E inside
    // NetResponse, with no mapping or error handling here.
    override fun queryApproveProcess2(r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
                .queryApproveProcess2(r)
    }

    // The payload is typed Any, so callers can rely only on the NetResponse envelope.
    override fun uploadApproveReviseInfo2(r: RApproval2): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
                .uploadApproveReviseInfo2(r)
    }
}
