/*
 * Contract for the special-operation worker list: the model sends an OrganNodePE built from an
 * organ node and a page, and the view takes the resulting page of WorkerAccountE whole through
 * setDataList.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodePE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface SpecialWorkerContract {
    interface View : BaseListView {
        fun setDataList(netListExt: NetListExt<WorkerAccountE>)
    }

    interface Model : IModel {
        fun queryWorkerAccount(r: OrganNodePE): Observable<NetResponse<NetListExt<WorkerAccountE>>>
    }
}
