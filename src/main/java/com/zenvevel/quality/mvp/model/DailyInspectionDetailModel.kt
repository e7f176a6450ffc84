/*
 * Implements the daily inspection detail Model with one query that forwards an RInspection to
 * QualityApi's daily inspection query and returns its Observable unchanged, leaving subscription
 * and error handling to the caller.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.request.RInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class DailyInspectionDetailModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionDetailContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> {
        // InspectionModel makes this same QualityApi call with the same request and result types.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityDailyInspection(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
