/*
 * Links the change-approval screen's layers. The model returns the server's list wrapper, and the
 * presenter hands only the first entry to setQueryChangeManageChangeStatSuc.
 */
package com.zenvevel.dataAnalysis.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageEntity
import com.zenvevel.dataAnalysis.mvp.model.report.ChangeManageReport
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface ChangeApprovalContract {
    interface View : BaseView {
        fun setQueryChangeManageChangeStatSuc(t: ChangeManageEntity)
    }

    interface Model : IModel {
        fun queryChangeManageChangeStat(r: ChangeManageReport): Observable<NetResponse<NetListExt<ChangeManageEntity>>>
    }
}
