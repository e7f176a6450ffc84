/*
 * Pairs the BIM viewer's view with its model. Each Model query returns an Observable of the server
 * envelope holding a list, and each View setter takes a list of one of those same entity types.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.bim.mvp.model.entity.BridgeEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntity
import com.zenvevel.bim.mvp.model.entity.TunnelEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable

/** BIM 三维查看：切换单位工程，再按隧道或桥梁取其工段。 */
interface BimContract {
    interface View : BaseView {
        fun addUnitProject(result: List<GroupAndProjectEntity>)
        fun setTwoTunnel(tunnelEntity: List<TunnelEntity>)
        fun setTwoBridge(bridgeEntity: List<BridgeEntity>)
    }

    interface Model : IModel {
        fun queryTunnel(id: Int): Observable<NetResponse<NetListExt<TunnelEntity>>>
        fun queryBridge(id: Int): Observable<NetResponse<NetListExt<BridgeEntity>>>
        fun queryGroupAndProject(projectUnitType: Int): Observable<NetResponse<NetListExt<GroupAndProjectEntity>>>
    }
}
