/*
 * Gives an activity-scoped detail screen its quality inspection reports by handing the caller's
 * request straight to the QualityApi Retrofit service from the inherited repository manager. The
 * Observable is passed on unchanged, so no request is sent until it is subscribed, and scheduling
 * and error handling belong to the caller.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.mvp.contract.QualityAssessmentDetailContract
import com.zenvevel.quality.request.RQueryQualityInspectionReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityAssessmentDetailModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityAssessmentDetailContract.Model {
    // Filled by Dagger field injection after construction, like mApplication below.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityInspectionReport(r: RQueryQualityInspectionReport): Observable<NetResponse<NetListExt<QueryQualityInspectionReportE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityInspectionReport(r)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
