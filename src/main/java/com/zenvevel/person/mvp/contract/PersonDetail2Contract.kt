/*
 * Empty view and model contracts for the second profile screen; its model declares no server
 * calls.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface PersonDetail2Contract {
    interface View : BaseView

    interface Model : IModel
}
