package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/** The special device detail shows the device it is handed; no request of its own. */
interface SpecialDeviceDetailContract {
    interface View : BaseView
    interface Model : IModel
}
