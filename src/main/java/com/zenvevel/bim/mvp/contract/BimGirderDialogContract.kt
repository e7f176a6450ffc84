/*
 * Pairs the yard comparison dialog's view with its model. The Model asks for the yard progress of
 * a project, stage and node between two period strings, and the View shows one YardProgressEntity.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.bim.mvp.model.entity.YardProgressEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable

/** 梁场计划与实际对比。 */
interface BimGirderDialogContract {
    interface View : BaseView {
        fun setViewData(yardProgressEntity: YardProgressEntity)
    }

    interface Model : IModel {
        fun queryYardProgress(
            projectId: Int, projectUnitStageId: Int, pid: Int, log_time_start: String, log_time_end: String
        ): Observable<NetResponse<NetListExt<YardProgressEntity>>>
    }
}
