/*
 * List view of first-material entries: name and model lookups fill its filters, and a delete
 * reports back with a position.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** The first-material list with its name and model filters and deleting. */
interface MaterialIntoContract {
    interface View : BaseListView {
        /**
         * Gets the whole NetListExt wrapper of entries.
         */
        fun setQueryFristMaterialSuc(ext: NetListExt<QueryFristMaterialE>)
        fun setQueryMaterialNameSuc(list: List<QueryNameMaterialE>)
        fun setQueryMaterialModelSuc(list: List<QueryModelMaterialE>)
        /**
         * Reports the deletion with an Int position rather than the entry.
         */
        fun setDelFristMaterialSuc(position: Int)
    }
    interface Model : IModel {
        fun queryFristMaterial(r: RQueryFristMaterial): Observable<NetResponse<NetListExt<QueryFristMaterialE>>>
        /**
         * Uses the same request types as the add form's name and model lookups.
         */
        fun queryMaterialName(r: RQueryNameMaterial): Observable<NetResponse<NetListExt<QueryNameMaterialE>>>
        fun queryMaterialModel(r: RQueryModelMaterial): Observable<NetResponse<NetListExt<QueryModelMaterialE>>>
        fun delFristMaterial(r: RDelFristMaterial): Observable<NetResponse<NetListExt<Any>>>
    }
}
