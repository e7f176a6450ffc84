/*
 * Contract for the assessment list: the model fetches one page of CheckE for an RCheck query, and
 * the view, a BaseListView, gets that whole page, total_pages included.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.entity.CheckE
import com.zenvevel.person.request.RCheck
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface CheckListContract {
    interface View : BaseListView {
        fun setChecks(data: NetListExt<CheckE>)
    }

    interface Model : IModel {
        fun queryCheck(r: RCheck): Observable<NetResponse<NetListExt<CheckE>>>
    }
}
