/*
 * Defines what the price-trend screen's model and view must provide to each other. The model runs
 * two user-scoped queries that return observable network responses with list payloads, and the
 * view receives the resulting trend and area lists.
 */
package com.zenvevel.material.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.AreaEntity
import com.zenvevel.material.entity.PriceTrendEntity
import com.zenvevel.material.request.AreaReport
import com.zenvevel.material.request.PriceTrendReport
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface PriceContract {
    interface Model : IModel {
        /**
         * Both queries take the user id apart from the report object, so every call needs both.
         */
        fun queryPriceTrendRegionList(userId: String, report: PriceTrendReport): Observable<NetResponse<NetListExt<PriceTrendEntity>>>
        fun queryRegion(userId: String, report: AreaReport): Observable<NetResponse<NetListExt<AreaEntity>>>
    }

    interface View : BaseListView {
        fun setListData(list: List<PriceTrendEntity>)
        fun setAreaList(list: List<AreaEntity>)
        fun extIsNull()
    }
}
