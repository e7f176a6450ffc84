/*
 * Pairs the view and model for querying staff workers: the model returns the network response for
 * an RWorker request, and the view receives the resulting worker list.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.request.RWorker
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface LabourContract {
    interface View : BaseListView {
        fun setQueryStaffWorkerSuc(t : NetListExt<WorkerE>)
    }

    interface Model : IModel {
        fun queryStaffWorker(r : RWorker): Observable<NetResponse<NetListExt<WorkerE>>>
    }
}
