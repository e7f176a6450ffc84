/*
 * Ties the approach-record form's view to its server calls: two section lookups feed the pickers,
 * and each of the two save calls has its own success callback.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** Adding or editing an approach record. */
interface AddIntoContract {
    interface View : BaseView {
        /**
         * Takes a MutableList; AddIntoPresenter copies the mapped rows with toMutableList.
         */
        fun setQueryMaterialInformationSuc(list: MutableList<QueryMaterialInformationE>)
        fun setQueryMaterialSupplyUnitSuc(list: MutableList<QuerySupplyUnitE>)
        fun setUploadMaterialManagementApproachCountSuc()
        fun setUpdateMaterialManagementApproachCountSuc()
    }
    interface Model : IModel {
        fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>
        fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>
        /**
         * Adding and changing take different request types; AddIntoPresenter picks one by its type
         * argument.
         */
        fun uploadMaterialManagementApproachCount(r: RUploadMaterialInto): Observable<NetResponse<Any?>>
        fun updateMaterialManagementApproachCount(r: RUpdateMaterialInto): Observable<NetResponse<Any?>>
    }
}
