/*
 * Declares how the message list fragment, its presenter and its model talk to each other. The
 * model returns network Observables for listing messages, listing sub-module relations, deleting
 * messages and marking them read. The view receives each successful result through the matching
 * callback.
 */
package com.zenvevel.msgcenter.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.entity.ModuleRelationE
import com.zenvevel.msgcenter.request.RDelMsg
import com.zenvevel.msgcenter.request.RModuleRelation
import com.zenvevel.msgcenter.request.RUpdateMsg
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/** One tab of a module's messages: list, type filter, delete and mark read (position -1 = batch). */
interface MsgListContract {

    interface View : BaseListView {
        fun updateMsg(listExt: NetListExt<MsgE>)
        /**
         * Receives the sub-modules of the parent module, which fill the type filter.
         */
        fun updateMsgType(list: List<ModuleRelationE>)
        fun delSuccessful(position: Int)
        /**
         * isOperate is carried unchanged from the read request, so the view can tell a plain
         * mark-read apart from one that opens the message.
         */
        fun markReadSuccessful(position: Int, isOperate: Boolean)
    }

    interface Model : IModel {
        fun queryMessageMsg(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>>
        fun queryRelation(r: RModuleRelation): Observable<NetResponse<NetListExt<ModuleRelationE>>>
        fun delMessageMsg(r: RDelMsg): Observable<NetResponse<Any>>
        fun updateMessageMsg(r: RUpdateMsg): Observable<NetResponse<Any>>
    }
}
