/*
 * Declares the home screen's MVP pair: the Model supplies message statistics and pending payment
 * items as RxJava streams, and the View receives them once a presenter has subscribed.
 */
package com.zenvevel.msgcenter.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.entity.MsgHomeE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface HomeContract {

    interface View : BaseListView {
        fun updateData(data: List<MsgHomeE>)
        fun updatePayWait(t: List<PayWaitE>)
    }

    interface Model : IModel {
        fun queryMessageMsgRelationTypeStat(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgHomeE>>>
        fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>>
    }
}
