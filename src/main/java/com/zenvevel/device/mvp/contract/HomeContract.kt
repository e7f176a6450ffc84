package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/** The equipment home: tabs only, no request of its own. */
interface HomeContract {
    interface View : BaseView
    interface Model : IModel
}
