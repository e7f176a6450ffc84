/*
 * Forwards process-inspection create, update and organisation queries to the quality Retrofit
 * service. Each method passes the caller's request object on unchanged, and none reads a user id
 * or other value from preferences, so the caller fills in every field the request carries.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcessAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessAddModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessAddContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Create and update take the same RProcessAdd type; only the service method differs, so the
    // caller chooses insert or edit by which of the two it calls.
    override fun uploadQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
                .uploadQualityProcessInspection(r)
    }

    override fun updateQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
                .updateQualityProcessInspection(r)
    }

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
                .queryOrgan(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
