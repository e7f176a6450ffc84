/*
 * Pairs a View that gets the pending payment list with a message type and an operate flag, and a
 * Model that fetches that list as an Observable.
 */
package com.zenvevel.msgcenter.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.view.entity.PayWaitE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface MsgPayContract {

    interface View : BaseView {
        fun updatePayWait(t: List<PayWaitE>, msg_type: Int, isOperate: Boolean)
    }

    interface Model : IModel {
        fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>>
    }
}
