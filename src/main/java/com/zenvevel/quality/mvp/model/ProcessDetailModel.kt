/*
 * Fetches process-inspection details and submits approvals by passing the caller's request objects
 * straight to the quality Retrofit service. No preference values are read here, so the requests
 * are sent exactly as the caller built them.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RProcessDetail
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessDetailModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessDetailContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityProcessInspectionInfo(r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>> {
        // The response type is a list of ProcessE, so the caller unpacks the entry from the list
        // rather than receiving a single object.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
                .queryQualityProcessInspectionInfo(r)

    }

    // Approval replies carry no typed payload (NetResponse<Any>), so the caller can rely only on
    // the response's own fields.
    override fun approvalQualityProcessInspection(r: RApprovalProcess): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
                .approvalQualityProcessInspection(r)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
