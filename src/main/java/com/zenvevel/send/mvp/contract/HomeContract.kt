/*
 * Pairs the two sides of the paged document list. The model turns an RQueryReceiveFile page query
 * into an Observable of the server's wrapped list, and the view receives one page of
 * QueryReceiveFileE rows.
 */
package com.zenvevel.send.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.entity.QueryReceiveFileE
import com.zenvevel.send.request.RQueryReceiveFile
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/** The paged document list (收发文管理). */
interface HomeContract {
    interface View : BaseListView {
        /**
         * Receives the whole NetListExt for one page, not just its rows.
         */
        fun setQueryReceiveFileSuc(t: NetListExt<QueryReceiveFileE>)
    }

    interface Model : IModel {
        fun queryReceiveFileReceiveFileLs(r: RQueryReceiveFile): Observable<NetResponse<NetListExt<QueryReceiveFileE>>>
    }
}
