/*
 * Declares the View and Model pair for quality score assessment: the Model queries per-section
 * scores and uploads an inspection report, each as an RxJava Observable, and the View gets one
 * callback per outcome.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.QualityInspectionSectionE
import com.zenvevel.quality.request.RQualityInspectionReport
import com.zenvevel.quality.request.RQualityInspectionSection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityScoresAssessmentContract {
    interface View : BaseView {
        /**
         * The list is mutable, so the View can change entries in place.
         */
        fun setQueryScoreSuc(data: MutableList<QualityInspectionSectionE>)
        fun setUploadSuc()
    }

    interface Model : IModel {
        fun queryQualityInspectionSection(r: RQualityInspectionSection): Observable<NetResponse<NetListExt<QualityInspectionSectionE>>>
        fun uploadQualityInspectionReport(r: RQualityInspectionReport): Observable<NetResponse<Any>>
    }
}
