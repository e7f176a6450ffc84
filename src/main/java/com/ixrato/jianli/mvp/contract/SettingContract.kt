/*
 * Declares the settings model's logout, avatar-upload and monthly-attendance calls and the
 * matching success callbacks in the view.
 */
package com.ixrato.jianli.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.AttendE
import com.zenvevel.common.view.entity.RAttend
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface SettingContract {

    interface View : BaseView {

        fun loginOutSuccessful()

        /**
         * The new head image URL may be null, so implementations must handle a missing value.
         */
        fun updatePicSuccessful(headUrl: String?)

        /** 显示本月出勤天数 */
        fun updateAttendDays(dayCount: Int)
    }

    interface Model : IModel {

        fun logout(): Observable<NetResponse<Any>>

        fun updatePic(picPath: String):Observable<NetResponse<Any>>

        /** 该账号某月（yyyy-MM）的逐日出勤 */
        fun queryAccountMonthAttend(r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>
    }
}
