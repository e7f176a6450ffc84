/*
 * Pairs a plain BaseView with a model whose one call sends two password strings and returns the
 * server's wrapped reply.
 */
package com.ixrato.jianli.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface ChangePSWContract {

    interface View : BaseView

    interface Model : IModel{

        fun updatePassword(account_password:String, password:String):Observable<NetResponse<Any>>

    }
}
