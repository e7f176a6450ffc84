/*
 * Loads daily quality inspection records for an activity-scoped detail screen by passing the
 * request straight to the QualityApi Retrofit service from the inherited repository manager. No
 * mapping or caching happens here: once the caller subscribes, the response wrapper and its list
 * come back exactly as the service emits them.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.request.RQualityInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityInspectionDetailModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityInspectionDetailContract.Model {
    // Injected after construction, so it cannot be used inside the constructor.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityDailyInspection(r)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
