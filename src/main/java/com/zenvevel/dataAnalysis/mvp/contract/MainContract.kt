/*
 * Declares only a view type; no model belongs to this screen.
 */
package com.zenvevel.dataAnalysis.mvp.contract

import com.zenvevel.common.base.BaseView

/**
 * 数据分析首页：只装载两个统计页签，本身不请求数据。
 */
interface MainContract {
    interface View : BaseView
}
