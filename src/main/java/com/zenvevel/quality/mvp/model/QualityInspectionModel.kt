/*
 * Loads daily quality inspection records for a fragment-scoped list. It gives the caller's request
 * to the QualityApi Retrofit service from the inherited repository manager and returns that
 * Observable unchanged. Because nothing is subscribed here, the caller decides when the request is
 * sent, on which thread, and how the NetResponse wrapper is unwrapped.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.request.RQualityInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class QualityInspectionModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityInspectionContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityDailyInspection(r)
    }


    // Delegates teardown to BaseModel.
    override fun onDestroy() {
        super.onDestroy()
    }
}
