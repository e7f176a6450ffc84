/*
 * The view gets one callback per picker list plus submitSuc after a save; the model has one lookup
 * per picker and separate add and change calls.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** Adding or editing a first-material entry through chained pickers. */
interface AddMaterialContract {
    interface View : BaseView {
        fun setQuerySupplySuc(list: List<QuerySupplyE>)
        fun setQueryMaterialTypeSuc(list: List<QueryTypeMaterialE>)
        fun setQueryMaterialNameSuc(list: List<QueryNameMaterialE>)
        fun setQueryMaterialModelSuc(list: List<QueryModelMaterialE>)
        fun setQueryMaterialUnitSuc(list: List<QueryUnitMaterialE>)
        /**
         * One callback serves both add and change, unlike the approach form's two callbacks.
         */
        fun submitSuc()
    }
    interface Model : IModel {
        fun querySupply(r: RQuerySupply): Observable<NetResponse<NetListExt<QuerySupplyE>>>
        /**
         * Typed Any, unlike the other lookups, which each take their own request class.
         */
        fun queryMaterialType(r: Any): Observable<NetResponse<NetListExt<QueryTypeMaterialE>>>
        fun queryMaterialName(r: RQueryNameMaterial): Observable<NetResponse<NetListExt<QueryNameMaterialE>>>
        fun queryMaterialModel(r: RQueryModelMaterial): Observable<NetResponse<NetListExt<QueryModelMaterialE>>>
        fun queryMaterialUnit(r: RQueryUnitMaterial): Observable<NetResponse<NetListExt<QueryUnitMaterialE>>>
        /**
         * Adding and changing both take RAddEditFristMaterial and answer with a list wrapper.
         */
        fun uploadFristMaterial(r: RAddEditFristMaterial): Observable<NetResponse<NetListExt<Any?>>>
        fun updateFristMaterial(r: RAddEditFristMaterial): Observable<NetResponse<NetListExt<Any?>>>
    }
}
