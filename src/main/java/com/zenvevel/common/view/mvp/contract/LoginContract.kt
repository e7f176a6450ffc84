/*
 * Links the login page to its data source: the model returns the login call as an Observable, and
 * the view hears of success.
 */
package com.zenvevel.common.view.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.view.entity.LoginE
import io.reactivex.Observable

interface LoginContract {

    interface View : BaseView {
        fun loginSuccessful()
    }

    interface Model : IModel {
        fun login(account: String, password: String): Observable<NetResponse<NetListExt<LoginE>>>
    }
}
