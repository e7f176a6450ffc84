/*
 * A list view receives PayWaitE lists, and its model offers two queries that return that type, one
 * taking only credentials and one also taking a state.
 */
package com.zenvevel.meter.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.view.entity.PayWaitE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface PayDealContract {

    interface View : BaseListView {
        fun updatePayWait(t: List<PayWaitE>)
    }

    interface Model : IModel {
        fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>>
        /**
         * The state is passed through as a plain string.
         */
        fun getPayDeal(loginName: String, tokenId: String, state: String): Observable<List<PayWaitE>>
    }
}
