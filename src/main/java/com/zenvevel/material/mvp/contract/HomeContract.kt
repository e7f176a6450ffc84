package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import io.reactivex.Observable

/** The material home: it hosts the tabs the account may see. */
interface HomeContract {
    interface View : BaseView
    interface Model : IModel {
        fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>
    }
}
