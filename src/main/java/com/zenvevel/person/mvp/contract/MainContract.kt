/*
 * Empty view and model contracts for the person home, which declares no server calls of its own.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface MainContract {
    interface View : BaseView

    interface Model : IModel
}
