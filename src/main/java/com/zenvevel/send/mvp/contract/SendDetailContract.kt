/*
 * Pairs the two sides of the document detail. The model fetches one document by id and permission
 * node, answered as a wrapped list of QueryReceiveFileDetailE. The view method takes a single
 * detail, so one element has to be picked between the two.
 */
package com.zenvevel.send.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.request.RQueryReceiveFileDetail
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/** One document with its files and replies (公文详情). */
interface SendDetailContract {
    interface View : BaseView {
        fun setQueryReceiveFileDetailSuc(data: QueryReceiveFileDetailE)
    }

    interface Model : IModel {
        /**
         * The answer arrives wrapped in a list even though the request names a single receive_id.
         */
        fun queryReceiveFileReceiveFileDetail(r: RQueryReceiveFileDetail): Observable<NetResponse<NetListExt<QueryReceiveFileDetailE>>>
    }
}
