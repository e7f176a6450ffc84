/*
 * Pairs a View and a Model interface for adding a quality daily inspection: the Model submits the
 * record and queries tunnels and bridges as RxJava Observables, and the View receives each
 * outcome.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.QueryBridgeE
import com.zenvevel.quality.entity.QueryTunnelE
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.zenvevel.quality.request.RQueryBridge
import com.zenvevel.quality.request.RQueryTunnel
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface AddQualityDailyInspectionContract {
    interface View : BaseView {
        /**
         * Takes a plain list, while queryBridge yields it wrapped in NetListExt inside
         * NetResponse, so both layers must be unwrapped before this is called.
         */
        fun setBridgeSuc(t: List<QueryBridgeE>)
        fun setTunnelSuc(t: List<QueryTunnelE>)
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadQualityDailyInspection(r: RQualityInspectionAdd): Observable<NetResponse<Any>>
        fun queryTunnel(r: RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>>
        fun queryBridge(r: RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>>
    }
}
