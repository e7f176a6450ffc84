/*
 * Declares the View and Model pair for a recheck reply: the Model sends an updated daily
 * inspection request, and the View is notified once the update succeeds.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityReplyRecheckContract {
    interface View : BaseView {
        fun setUpdateReviewSuc()
    }

    interface Model : IModel {
        fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>>
    }
}
