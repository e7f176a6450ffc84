/*
 * List view of monthly first-material totals with one query behind it.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** Monthly first-material totals of a section. */
interface MaterialContract {
    interface View : BaseListView {
        /**
         * Takes plain rows, not the NetListExt wrapper.
         */
        fun setListData(list: List<MaterialStatisticsEntity>)
        fun extIsNull()
    }
    interface Model : IModel {
        /**
         * MaterialModel adds the stored UserId before calling MaterialApi, so callers pass only
         * the report.
         */
        fun statisticsFristMaterial(report: MaterialStatisticsReport): Observable<NetResponse<NetListExt<MaterialStatisticsEntity>>>
    }
}
