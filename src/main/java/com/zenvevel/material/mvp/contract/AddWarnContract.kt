/*
 * Form for a usage statistic: the view gets section, material, supply-unit and warning lists, then
 * submitSuc after a save.
 */
package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** Adding or editing a usage statistic; its warning level follows the section's dosage warnings. */
interface AddWarnContract {
    interface View : BaseView {
        /**
         * Sections of the project that holds a node, from AddWarnPresenter.queryOrgan.
         */
        fun setOrganList(list: List<QueryOrganE>)
        fun setMaterialList(list: List<QueryMaterialInformationE>)
        fun setSupplyUnitList(list: List<QuerySupplyUnitE>)
        /**
         * AddWarnPresenter.warnLevel matches a quantity's percent of stock against these
         * thresholds to choose the level text.
         */
        fun setWarningList(list: List<QueryMaterialWarningE>)
        fun submitSuc()
    }
    interface Model : IModel {
        fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>
        fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>
        fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>
        fun queryMaterialWarning(r: RQueryMaterialWarning): Observable<NetResponse<NetListExt<QueryMaterialWarningE>>>
        /**
         * AddWarnPresenter.submit calls upload when the statistic's id is 0 and update otherwise.
         */
        fun uploadMaterialManagementUsageStatistics(r: RUploadMaterialStatistics): Observable<NetResponse<Any?>>
        fun updateMaterialManagementUsageStatistics(r: RUpdateMaterialStatistics): Observable<NetResponse<Any?>>
    }
}
