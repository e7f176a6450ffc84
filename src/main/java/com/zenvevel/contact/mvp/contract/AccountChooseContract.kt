/*
 * Empty MVP contract: Model and View add nothing beyond IModel and BaseView.
 */
package com.zenvevel.contact.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface AccountChooseContract {
    interface Model : IModel {
    }

    interface View : BaseView {
    }
}
