/*
 * Backs an activity-scoped scoring screen with two QualityApi calls made through the inherited
 * repository manager: one queries inspection sections and one uploads an inspection report. The
 * model keeps no state between them, so any link from the section data to the upload lies in how
 * the caller builds RQualityInspectionReport.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.QualityInspectionSectionE
import com.zenvevel.quality.mvp.contract.QualityScoresAssessmentContract
import com.zenvevel.quality.request.RQualityInspectionReport
import com.zenvevel.quality.request.RQualityInspectionSection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityScoresAssessmentModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityScoresAssessmentContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityInspectionSection(r: RQualityInspectionSection): Observable<NetResponse<NetListExt<QualityInspectionSectionE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityInspectionSection(r)
    }

    // The upload's answer is typed as Any, so only the NetResponse wrapper means anything to the
    // caller. Nothing is sent until the Observable is subscribed, and a second subscription would
    // send the request again.
    override fun uploadQualityInspectionReport(r: RQualityInspectionReport): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).uploadQualityInspectionReport(r)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
