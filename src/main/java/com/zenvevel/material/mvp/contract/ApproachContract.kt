/*
 * A list view of approach records fed by one query.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** The approach (进场) records of a section. */
interface ApproachContract {
    interface View : BaseListView {
        /**
         * Takes the whole NetListExt wrapper rather than only its rows.
         */
        fun setApproachList(ext: NetListExt<MaterialIntoE>)
    }
    interface Model : IModel {
        /**
         * ApproachModel passes this request to MaterialApi unchanged.
         */
        fun queryApproachCount(r: RQueryMaterialInto): Observable<NetResponse<NetListExt<MaterialIntoE>>>
    }
}
