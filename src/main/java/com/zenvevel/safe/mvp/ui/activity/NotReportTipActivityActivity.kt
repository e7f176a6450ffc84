package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.jess.arms.mvp.IPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.safe.R

/** 未上报提示: tells that today's safety inspection is not reported yet; the button goes to report it. */
class NotReportTipActivityActivity : IBaseActivity<IPresenter>() {
    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_not_report_tip

    override fun initData(savedInstanceState: Bundle?) = setTitle(R.string.safe_not_report_tip)

    fun btnClick(view: View) {
        NavigateUtil.navigation(this, "/safe/InspectionAddActivity")
        finish()
    }
}
