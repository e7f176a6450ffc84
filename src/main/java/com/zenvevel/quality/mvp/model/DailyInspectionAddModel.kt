/*
 * Implements the daily-inspection-add Model by mapping each contract method onto a differently
 * named QualityApi call, such as uploadSafeDailyInspection onto uploadQualityDailyInspection.
 * Requests pass through untouched, and the returned Observables are given back as they are for the
 * caller to subscribe to.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.InspectionLocateE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class DailyInspectionAddModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionAddContract.Model {

    // Injected as fields after construction and not used by the methods shown.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>> {
        // An RInspectionAdd is passed here, while AddQualityDailyInspectionModel passes
        // RQualityInspectionAdd to the same QualityApi method, so that method must accept both
        // types.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).uploadQualityDailyInspection(r)
    }

    override fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityDailyInspectionPosition(r)
    }

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryOrgan(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
