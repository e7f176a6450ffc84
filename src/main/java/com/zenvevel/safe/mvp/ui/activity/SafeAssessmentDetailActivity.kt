/*
 * Shows one safety assessment report. initData reads "id" from the intent and asks the presenter
 * to query that report. The presenter answers through setDetailDataSuc with a list, and only its
 * first entry fills the text views. The score fields get the suffix 分, and the remaining score is
 * computed here from the two score values rather than read from the report.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeAssessmentDetailComponent
import com.zenvevel.safe.di.module.SafeAssessmentDetailModule
import com.zenvevel.safe.entity.QuerySafeInspectionReportE
import com.zenvevel.safe.mvp.contract.SafeAssessmentDetailContract
import com.zenvevel.safe.mvp.presenter.SafeAssessmentDetailPresenter
import com.jess.arms.di.component.AppComponent
import java.math.BigDecimal

class SafeAssessmentDetailActivity : IBaseActivity<SafeAssessmentDetailPresenter>(), SafeAssessmentDetailContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeAssessmentDetailComponent
            .builder()
            .appComponent(appComponent)
            .safeAssessmentDetailModule(SafeAssessmentDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_safe_assessment_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_scores_assessment_detail)
        // A missing extra gives id 0, which is still passed to the query.
        val id = intent.getIntExtra("id", 0)
        mPresenter?.querySafeInspectionReport(id)

    }

    private fun setAssessmentData(assessmentE: QuerySafeInspectionReportE) {
        findViewById<TextView>(R.id.tvSection).text = assessmentE.organ
        findViewById<TextView>(R.id.tvAssessmentContent).text = assessmentE.daily_inspection_title
        findViewById<TextView>(R.id.tvAssessmentTime).text = assessmentE.report_date
        findViewById<TextView>(R.id.tvAssessmentor).text = assessmentE.account_name
        findViewById<TextView>(R.id.tvPunishmentMan).text = assessmentE.report_new
        findViewById<TextView>(R.id.tvSoFarScore).text = "${assessmentE.report_score_his}分"

        findViewById<TextView>(R.id.tvTakeOutScore).text = "${assessmentE.report_sub_score}分"
        // The remaining score is report_score_his minus report_sub_score. Each is converted
        // through BigDecimal to double, then NumberUtil.sub is called with 1 and the result passes
        // through setNoZero before 分 is added; for example, 100 and 5.5 differ by 94.5.
        findViewById<TextView>(R.id.tvSurplusScore).text = "${NumberUtil.setNoZero((NumberUtil.sub(BigDecimal(assessmentE.report_score_his).toDouble(), BigDecimal(assessmentE.report_sub_score).toDouble(), 1)).toString())}分"
        findViewById<TextView>(R.id.tvOutScoreReason).text = assessmentE.report_because
    }

    override fun setDetailDataSuc(listExt: MutableList<QuerySafeInspectionReportE>) {
        // An empty result leaves the layout's default texts; extra entries after the first are
        // ignored.
        if (listExt.isEmpty()) return
        setAssessmentData(listExt[0])
    }
}
