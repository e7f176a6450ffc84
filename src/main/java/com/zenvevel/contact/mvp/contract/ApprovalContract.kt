/*
 * MVP contract for an approval screen: the model queries an approval process and uploads an
 * RApproval2 request, each as an Observable of NetResponse, and the view gets the process,
 * next-step and success callbacks.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.RApproval2
import com.zenvevel.common.view.entity.RProcess2
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ApprovalContract {
    interface Model : IModel {
        /**
         * This yields a NetListExt of Process2E, while updateProcess takes a single Process2E, so
         * one entry must be taken out before it reaches the view.
         */
        fun queryApproveProcess2(r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>>
        fun uploadApproveReviseInfo2(r: RApproval2): Observable<NetResponse<Any>>
    }

    interface View : BaseView {
        fun updateProcess(process: Process2E)
        fun showNextStep()
        fun successful()
    }
}
