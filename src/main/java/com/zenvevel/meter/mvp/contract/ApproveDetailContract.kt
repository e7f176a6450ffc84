/*
 * Pairs a view that receives PayDetailE lists with a model that supplies them as an Observable,
 * looked up by login name, token and period id.
 */
package com.zenvevel.meter.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.view.entity.PayDetailE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ApproveDetailContract {

    interface View : BaseView {
        fun updatePayDetailSuc(t:List<PayDetailE>)
    }

    interface Model : IModel {
        fun getPayDetail(
            loginName: String,
            tokenId: String,
            periodId: String
        ): Observable<List<PayDetailE>>
    }
}
