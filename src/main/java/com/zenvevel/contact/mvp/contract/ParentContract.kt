/*
 * MVP contract for a list fragment: the model loads contract types, loads contracts and revokes a
 * contract, each as an Observable of NetResponse; the view extends BaseListView and shows types,
 * data and revoke results.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ParentContract {
    interface Model : IModel {
        /**
         * The types come back wrapped in NetListExt, while updateType takes a plain List, so the
         * items must be unwrapped before reaching the view.
         */
        fun queryContractContractType(r: Request.RContactType): Observable<NetResponse<NetListExt<Entity.ContactType1>>>
        fun queryContractContract(r: Request.RContact): Observable<NetResponse<NetListExt<Entity.ContactE>>>
        fun removeContractContract(r: Request.RRevoke): Observable<NetResponse<Any>>
    }

    interface View : BaseListView {
        fun updateType(types1: List<Entity.ContactType1>)
        fun updateData(data: NetListExt<Entity.ContactE>)
        /**
         * The position and child flag identify exactly which row was revoked, so the view does not
         * need to search for it.
         */
        fun revokeSuccessful(pos: Int, isChild: Boolean)
    }
}
