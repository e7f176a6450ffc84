/*
 * Tunnel image detail contract; its View and Model add nothing to BaseView and IModel.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView

interface TunnelImageDetailContract {
    interface View : BaseView

    interface Model : IModel
}
