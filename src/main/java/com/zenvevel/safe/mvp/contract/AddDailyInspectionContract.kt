/*
 * Defines the MVP pair for adding a daily inspection. The Model uploads the inspection and queries
 * tunnels and bridges, each as an RxJava observable of a wrapped response. The View gets the
 * tunnel and bridge lists, plus a success callback after the upload.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.QueryBridgeE
import com.zenvevel.safe.entity.QueryTunnelE
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.RQueryBridge
import com.zenvevel.safe.request.RQueryTunnel
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface AddDailyInspectionContract {
    interface View : BaseView{
        fun addSuccessful()
        fun setTunnelSuc(t: List<QueryTunnelE>)
        fun setBridgeSuc(t: List<QueryBridgeE>)
    }

    interface Model : IModel {
        fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>>
        /**
         * The query responses wrap a list holder, while the View setters take plain lists, so the
         * caller must pull the items out before passing them on.
         */
        fun queryTunnel(r: RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>>
        fun queryBridge(r: RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>>
    }
}
