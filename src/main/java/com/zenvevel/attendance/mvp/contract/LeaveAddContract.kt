/*
 * MVP contract of the leave request screen: the Model uploads an RLeaveAdd as an observable, and
 * the View hears of success through addSuccessful.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface LeaveAddContract {
    interface View : BaseView {
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadWorkerLeave(r: RLeaveAdd): Observable<NetResponse<Any>>
    }
}
