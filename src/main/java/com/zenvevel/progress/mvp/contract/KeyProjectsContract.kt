/*
 * Key projects contract. The Model has three queries, one per report type: bridge (QL report),
 * yard (LC report) and tunnel (SD report). All three return a NetListExt of KeyProjectEntity
 * wrapped in a NetResponse, so the single setListData can take any of them. The View also exposes
 * onLazyLoad, so its list load can be started again from outside the fragment's own lifecycle.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity
import com.zenvevel.progress.mvp.model.report.KeyProjectLCReport
import com.zenvevel.progress.mvp.model.report.KeyProjectQLReport
import com.zenvevel.progress.mvp.model.report.KeyProjectSDReport
import io.reactivex.Observable

interface KeyProjectsContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<KeyProjectEntity>)

        /** 标段已取到时重新加载列表 */
        fun onLazyLoad()
    }

    interface Model : IModel {
        fun queryMainBridge(report: KeyProjectQLReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>>
        fun queryMainYard(report: KeyProjectLCReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>>
        fun queryMainTunnel(report: KeyProjectSDReport): Observable<NetResponse<NetListExt<KeyProjectEntity>>>
    }
}
