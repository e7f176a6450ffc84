/*
 * The map fragment's contract: the Model's parameterless query returns unit projects in an
 * Observable of the envelope, and the View takes them as a mutable list.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable

/** 地图上的单位工程。 */
interface BimMainContract {
    interface View : BaseView {
        fun addUnitProject(result: MutableList<ProjectUnitEntity>)
    }

    interface Model : IModel {
        fun queryProjectUnit(): Observable<NetResponse<NetListExt<ProjectUnitEntity>>>
    }
}
