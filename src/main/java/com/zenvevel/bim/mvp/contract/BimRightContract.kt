/*
 * Same shape as the map's contract, except that the Model's unit project query is narrowed by an
 * organisation id; the View receives the rows as a mutable list.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable

/** 侧栏的单位工程列表。 */
interface BimRightContract {
    interface View : BaseView {
        fun addUnitProject(result: MutableList<ProjectUnitEntity>)
    }

    interface Model : IModel {
        fun queryProjectUnit(organId: Int): Observable<NetResponse<NetListExt<ProjectUnitEntity>>>
    }
}
