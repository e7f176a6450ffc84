/*
 * List view of usage statistics with their warning levels, with one list query and one delete.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** The usage statistics with their warning levels, and deleting one. */
interface MaterialWarnContract {
    interface View : BaseListView {
        /**
         * Takes the NetListExt wrapper, not the bare rows.
         */
        fun setStatisticList(ext: NetListExt<MaterialStatisticE>)
        /**
         * Gets an Int position after a delete.
         */
        fun delStatisticSuc(position: Int)
    }
    interface Model : IModel {
        fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>
        /**
         * Answers with NetResponse<Any?>, so only success or failure matters.
         */
        fun delMaterialManagementUsageStatistics(r: RDeleteMaterialStatistics): Observable<NetResponse<Any?>>
    }
}
