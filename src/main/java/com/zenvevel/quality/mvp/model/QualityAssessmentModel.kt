/*
 * Gives a fragment-scoped assessment list its quality inspection reports, passing each request
 * object unchanged to the QualityApi Retrofit service taken from the inherited repository manager.
 * Any paging or filtering lives wholly in the request the caller builds. The returned Observable
 * does nothing until subscribed, and the caller chooses its thread.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.mvp.contract.QualityAssessmentContract
import com.zenvevel.quality.request.RQueryQualityInspectionReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class QualityAssessmentModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityAssessmentContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityInspectionReport(r: RQueryQualityInspectionReport): Observable<NetResponse<NetListExt<QueryQualityInspectionReportE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityInspectionReport(r)
    }


    // Only runs BaseModel's teardown; this model holds nothing else to release.
    override fun onDestroy() {
        super.onDestroy()
    }
}
