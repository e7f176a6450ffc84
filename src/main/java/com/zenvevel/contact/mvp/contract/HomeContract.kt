/*
 * MVP contract for the home list: the model queries contracts with an RContact request as an
 * Observable, and the view receives the resulting page.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface HomeContract {
    interface Model : IModel {
        fun queryContractContract(r: Request.RContact): Observable<NetResponse<NetListExt<Entity.ContactE>>>
    }

    interface View : BaseView {
        /**
         * Takes the same NetListExt type the model emits, so the response body can be passed
         * through without conversion.
         */
        fun updateData(data: NetListExt<Entity.ContactE>)

    }
}
