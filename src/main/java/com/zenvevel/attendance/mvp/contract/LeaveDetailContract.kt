/*
 * MVP contract of the leave detail screen: the Model queries leaves with an RLeave and sends
 * approvals as RLeaveApproval, both as observables; the View shows one LeaveE through updateInfo
 * and hears of a done approval through approvalSuccessful.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface LeaveDetailContract {
    interface View : BaseView {
        fun updateInfo(leave: LeaveE)

        fun approvalSuccessful()
    }

    interface Model : IModel {
        fun queryWorkerLeave(r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>>

        fun approvalLeave(r: RLeaveApproval): Observable<NetResponse<Any>>
    }
}
