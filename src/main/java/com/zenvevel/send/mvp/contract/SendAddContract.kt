/*
 * Pairs the view and model for adding a send. The Model returns RxJava Observables to upload a
 * received file and to check how it was handled. The View gets a callback after each succeeds.
 */
package com.zenvevel.send.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.entity.CheckReceiveFileHandleE
import com.zenvevel.send.request.RCheckReceiveFileHandle
import com.zenvevel.send.request.RUploadReceiveFileReceiveFile
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface SendAddContract {
    interface View: BaseView {
        fun setUploadSuc()
        /**
         * It takes one CheckReceiveFileHandleE, but checkReceiveFileHandle wraps results in
         * NetListExt inside NetResponse, so whatever links the two must pull out a single item.
         */
        fun setCheckHandleSuc(t:CheckReceiveFileHandleE)
    }

    interface Model: IModel {
        fun uploadReceiveFileReceiveFile(r:RUploadReceiveFileReceiveFile): Observable<NetResponse<NetListExt<Any>>>
        fun checkReceiveFileHandle(r:RCheckReceiveFileHandle): Observable<NetResponse<NetListExt<CheckReceiveFileHandleE>>>
    }
}
