/*
 * MVP contract for a flow chart screen: the model queries the approval process list as an
 * Observable, and the view receives the child steps to draw or an error signal.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.ProcessChild2E
import com.zenvevel.common.view.entity.RProcess2
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface FlowChartContract {
    interface Model : IModel {
        fun queryApproveProcessList2(r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>>
    }

    interface View : BaseView {
        /**
         * The view takes ProcessChild2E items while the model yields Process2E, so data must be
         * mapped between the two types; onError carries no details.
         */
        fun updateData(data: List<ProcessChild2E>)
        fun onError()
    }
}
