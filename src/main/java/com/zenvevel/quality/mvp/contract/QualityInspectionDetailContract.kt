/*
 * Declares the View and Model pair for quality daily inspection details: the Model fetches records
 * as an Observable of a NetListExt page, and the View receives them as a mutable list.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityInspectionDetailContract {
    interface View : BaseView {
        fun updateData(data: MutableList<DailyQualityInspectionE>)
    }

    interface Model : IModel {
        fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>>

    }
}
