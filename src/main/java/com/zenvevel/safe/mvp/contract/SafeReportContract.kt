/*
 * Defines the MVP pair for inspection statistics. The Model fetches per-section rows from an
 * RSectionInfo request and a second set from an RAllSectionInfo request, each wrapped in a list
 * response. The View receives the items as mutable lists.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.safe.entity.SectionInfoE
import com.zenvevel.safe.request.RAllSectionInfo
import com.zenvevel.safe.request.RSectionInfo
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface SafeReportContract {
    interface View : BaseView {
        fun setSafeInspectionStatSectionSuc(t: MutableList<SectionInfoE>)
        fun setReportSuc(t: MutableList<AllSectionInfoE>)
    }

    interface Model : IModel {
        fun safeInspectionStatSection(r : RSectionInfo): Observable<NetResponse<NetListExt<SectionInfoE>>>
        /**
         * Returns AllSectionInfoE rows, which reach the View through setReportSuc rather than the
         * per-section setter.
         */
        fun safeInspectionStatSectionC(r : RAllSectionInfo): Observable<NetResponse<NetListExt<AllSectionInfoE>>>
    }
}
