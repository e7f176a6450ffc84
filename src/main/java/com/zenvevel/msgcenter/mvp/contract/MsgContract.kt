package com.zenvevel.msgcenter.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/** The two-tab message screen of one module: the tabs show their unread counts. */
interface MsgContract {

    interface View : BaseView {
        /** isOperate: the count follows an opened message, which the list then shows. */
        fun updateMsgCount(msg_type: Int, count: Int, isOperate: Boolean)
    }

    interface Model : IModel {
        fun queryMessageMsg(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>>
    }
}
