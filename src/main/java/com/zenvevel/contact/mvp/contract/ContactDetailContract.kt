/*
 * MVP contract for contact detail: the model loads the detail and removes a contract through
 * Observables of NetResponse, and the view shows the detail or reacts to a successful revoke.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ContactDetailContract {
    interface Model : IModel {
        /**
         * The detail arrives inside a NetListExt, but updateDetail accepts a single ContactDetail,
         * so one item must be extracted from the list first.
         */
        fun queryContractContractDetail(r: Request.RContactDetail): Observable<NetResponse<NetListExt<Entity.ContactDetail>>>
        fun removeContractContract(r: Request.RRevoke): Observable<NetResponse<Any>>
    }

    interface View : BaseView {
        fun updateDetail(detail: Entity.ContactDetail)
        fun revokeSuccessful()
    }
}
