/*
 * Empty view and model types that HomeModule and HomeActivity bind.
 */
package com.zenvevel.bim.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView

/** BIM 首页：只承载地图与侧栏两个 Fragment。 */
interface HomeContract {
    interface View : BaseView

    interface Model : IModel
}
