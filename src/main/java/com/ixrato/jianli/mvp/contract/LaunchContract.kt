/*
 * Pairs a plain BaseView with a model adding nothing to IModel.
 */
package com.ixrato.jianli.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface LaunchContract {

    interface View : BaseView

    interface Model : IModel{

    }
}
