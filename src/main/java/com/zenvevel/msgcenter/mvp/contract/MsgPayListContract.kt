/*
 * Contract for a list of pending payment items: the Model fetches the list or sends a read or
 * delete change, and the View gets the resulting list.
 */
package com.zenvevel.msgcenter.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.view.entity.PayWaitE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface MsgPayListContract {

    interface View : BaseListView {
        fun updatePayWait(t: List<PayWaitE>)
        fun updatePayRead(t: List<PayWaitE>, position: Int, isOperate: Boolean)
        fun updatePayDelete(t: List<PayWaitE>, position: Int)
    }

    interface Model : IModel {
        fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>>
        /**
         * Returns the list after the change; appReadState decides whether the presenter treats it
         * as read or delete.
         */
        fun getPayDelete(loginName: String, tokenId: String, taskIds: String, appReadState: Int): Observable<List<PayWaitE>>
    }
}
