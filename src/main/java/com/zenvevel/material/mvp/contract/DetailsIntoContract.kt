package com.zenvevel.material.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*

/** An approach record shown from its extra: no server op. */
interface DetailsIntoContract {
    interface View : BaseView
    interface Model : IModel
}
