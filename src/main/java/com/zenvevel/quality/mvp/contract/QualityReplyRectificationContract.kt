/*
 * Declares the View and Model pair for a rectification reply; its Model method has the same
 * signature as the recheck contract's, and only the View's success callback differs.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityReplyRectificationContract {
    interface View : BaseView {
        fun setUpdateRectificationSuc()
    }

    interface Model : IModel {
        fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>>
    }
}
