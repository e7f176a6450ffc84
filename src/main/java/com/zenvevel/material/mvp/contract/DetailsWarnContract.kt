/*
 * One detail view filled from a single server query.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** One usage statistic, read again from the server. */
interface DetailsWarnContract {
    interface View : BaseView {
        /**
         * Receives one record, although the query answers with a list wrapper.
         */
        fun setDetail(e: MaterialStatisticE)
    }
    interface Model : IModel {
        /**
         * Same request type and call name as the usage-statistics list query.
         */
        fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>
    }
}
