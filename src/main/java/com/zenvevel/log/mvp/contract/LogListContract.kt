package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** A month or day list page: tabs per permitted structure type over a date strip. */
interface LogListContract {
    interface View : BaseView
    interface Model : IModel
}
