/*
 * Pairs the two sides of a document reply. The model posts the reply and yields the server's
 * wrapped answer, whose list content is untyped; the view is only told that the upload succeeded,
 * with no data.
 */
package com.zenvevel.send.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.request.RUploadReceiveFileReceiveReply
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/** The reply to one document (公文处理). */
interface SendDealContract {
    interface View : BaseView {
        fun setUploadReplySuc()
    }

    interface Model : IModel {
        fun uploadReceiveFileReceiveReply(r: RUploadReceiveFileReceiveReply): Observable<NetResponse<NetListExt<Any>>>
    }
}
