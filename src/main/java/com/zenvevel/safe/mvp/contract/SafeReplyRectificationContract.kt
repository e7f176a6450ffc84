/*
 * Mirrors SafeReplyRecheckContract with the same Model call and request. Only the View's success
 * callback differs, so each screen gets its own signal.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface SafeReplyRectificationContract {
    interface View : BaseView {
        fun setUpdateRectificationSuc()
    }

    interface Model : IModel {
        fun updateSafeDailyInspection(r: RSafeDailyInspection): Observable<NetResponse<Any>>
    }
}
