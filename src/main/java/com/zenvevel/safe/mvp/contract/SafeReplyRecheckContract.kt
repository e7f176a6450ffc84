/*
 * Sends a daily-inspection update through the Model and signals the View on success.
 * SafeReplyRectificationContract uses the same request type and Model call.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface SafeReplyRecheckContract {
    interface View : BaseView {
        fun setUpdateReviewSuc()
    }

    interface Model : IModel {
        fun updateSafeDailyInspection(r: RSafeDailyInspection): Observable<NetResponse<Any>>
    }
}
