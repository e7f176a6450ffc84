/*
 * Declares the View and Model pair for quality inspection reports, combining per-section
 * statistics with all-section data that uses the safe package's entity and request types.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.quality.entity.SectionInfoE
import com.zenvevel.safe.request.RAllSectionInfo
import com.zenvevel.quality.request.RSectionInfo
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityReportContract {
    interface View : BaseView {
        fun setQualityInspectionStatSectionSuc(data: List<SectionInfoE>)
        fun setReportSuc(data: List<AllSectionInfoE>)
    }

    interface Model : IModel {
        /**
         * Takes the safe package's RAllSectionInfo and yields AllSectionInfoE, whose type matches
         * setReportSuc rather than the similarly named setQualityInspectionStatSectionSuc.
         */
        fun qualityInspectionStatSectionC(r: RAllSectionInfo): Observable<NetResponse<NetListExt<AllSectionInfoE>>>
        fun qualityInspectionStatSection(r: RSectionInfo): Observable<NetResponse<NetListExt<SectionInfoE>>>
    }
}
