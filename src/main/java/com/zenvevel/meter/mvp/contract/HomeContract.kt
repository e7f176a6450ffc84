/*
 * Home view and model contracts that add no members to their bases.
 */
package com.zenvevel.meter.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface HomeContract {

    interface View : BaseView {
    }

    interface Model : IModel {
    }
}
