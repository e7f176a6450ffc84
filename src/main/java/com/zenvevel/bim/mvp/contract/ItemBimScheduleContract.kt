/*
 * Contract for the overall progress dialog. There are four parameterless Model queries, each
 * returning an Observable of the envelope with a list, and four View setters that take those same
 * entity lists, one per category.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.bim.mvp.model.entity.SumBridgeTypeSummaryEntity
import com.zenvevel.bim.mvp.model.entity.SumYardProgressEntity
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.RoadProgressEntity
import io.reactivex.Observable

/** 总体进度：隧道、桥梁、梁场、路基四类汇总。 */
interface ItemBimScheduleContract {
    /**
     * TotalScheduleFragment, which implements this view, ignores a setter's data whenever that
     * setter's page is not the one on screen.
     */
    interface View : BaseView {
        fun setTunnelData(list: List<SumTunnelTypeProgressEntity>)
        fun setBridgeData(list: List<SumBridgeTypeSummaryEntity>)
        fun setYardData(list: List<SumYardProgressEntity>)
        fun setRoadData(list: List<RoadProgressEntity>)
    }

    interface Model : IModel {
        fun querySumTunnelTypeProgress(): Observable<NetResponse<NetListExt<SumTunnelTypeProgressEntity>>>
        fun querySumBridgeTypeSummary(): Observable<NetResponse<NetListExt<SumBridgeTypeSummaryEntity>>>
        fun querySumYardProgress(): Observable<NetResponse<NetListExt<SumYardProgressEntity>>>
        fun queryRoadProgress(): Observable<NetResponse<NetListExt<RoadProgressEntity>>>
    }
}
