/*
 * Monthly road progress contract. queryRoadProgressDetail takes a group id, a logTime String and a
 * page; the NetListExt inside its response feeds setListData.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import io.reactivex.Observable

interface RoadProgressMonthContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<RoadImageProgressEntity>)
    }

    interface Model : IModel {
        fun queryRoadProgressDetail(groupId: Int, logTime: String, page: Int): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>>
    }
}
