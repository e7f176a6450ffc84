package com.ixrato.jianli.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface SettingContract {

    interface View : BaseView {

        fun loginOutSuccessful()

        fun updatePicSuccessful(headUrl: String)
    }

    interface Model : IModel {

        fun logout(): Observable<NetResponse<Any>>

        fun updatePic(picPath: String):Observable<NetResponse<Any>>
    }
}
