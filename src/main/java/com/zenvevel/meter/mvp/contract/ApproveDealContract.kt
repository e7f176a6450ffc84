/*
 * Pairs a view that receives PayApplyE lists with a model that produces such a list as an
 * Observable from six string arguments.
 */
package com.zenvevel.meter.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.view.entity.PayApplyE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ApproveDealContract {

    interface View : BaseView {
        fun updateApplySuc(t:List<PayApplyE>)
    }

    interface Model : IModel {
        /**
         * The six arguments are plain strings with no checks at the contract level.
         */
        fun getPayApply(
            loginName: String,
            tokenId: String,
            periodId: String,
            opinion: String,
            decision: String,
            taskId: String
        ): Observable<List<PayApplyE>>
    }
}
