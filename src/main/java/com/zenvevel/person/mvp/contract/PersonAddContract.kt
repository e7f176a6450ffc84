/*
 * Contract for adding or editing an account: the view has only BaseView's members, and the model
 * has three calls, two that send the same RPersonAddEdit request (updateAccount and uploadAccount)
 * and one that lists the service companies for an RServiceCompany query.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RServiceCompany
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface PersonAddContract {
    interface View : BaseView

    interface Model : IModel {
        fun updateAccount(r: RPersonAddEdit): Observable<NetResponse<Any>>
        fun uploadAccount(r: RPersonAddEdit): Observable<NetResponse<Any>>
        fun queryProjectInfoServiceCompany(r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>>
    }
}
