/*
 * Shows one quality score assessment, loaded by the "id" intent extra. initData asks the presenter
 * for the report. setDetailDataSuc receives a list, and setAssessmentData fills every field from
 * its first item, including a remaining score computed from the prior score and the deduction.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityAssessmentDetailComponent
import com.zenvevel.quality.di.module.QualityAssessmentDetailModule
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.mvp.contract.QualityAssessmentDetailContract
import com.zenvevel.quality.mvp.presenter.QualityAssessmentDetailPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.quality_activity_quality_assessment_detail.*

class QualityAssessmentDetailActivity : IBaseActivity<QualityAssessmentDetailPresenter>(),
    QualityAssessmentDetailContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityAssessmentDetailComponent
                .builder()
                .appComponent(appComponent)
                .qualityAssessmentDetailModule(QualityAssessmentDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_quality_assessment_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_scores_assessment_detail)
        // If the extra is missing, id 0 is requested.
        val id = intent.getIntExtra("id", 0)
        mPresenter?.queryQualityInspectionReport(id)
    }

    private fun setAssessmentData(assessmentE: QueryQualityInspectionReportE) {
        tvSection.text = assessmentE.organ
        tvAssessmentContent.text = assessmentE.daily_inspection_title
        tvAssessmentTime.text = assessmentE.report_date
        tvAssessmentor.text = assessmentE.account_name
        tvPunishmentMan.text = assessmentE.report_new
        // The unit suffix is appended to the raw string as received.
        tvSoFarScore.text = assessmentE.report_score_his + "分"
        tvTakeOutScore.text = assessmentE.report_sub_score + "分"
        // 扣分后保留小数点后一位
        tvSurplusScore.text = NumberUtil.setNoZero(
            NumberUtil.sub(
                assessmentE.report_score_his.toBigDecimal().toDouble(),
                assessmentE.report_sub_score.toBigDecimal().toDouble(),
                1
            ).toString()
        ) + "分"
        tvOutScoreReason.text = assessmentE.report_because
    }

    override fun setDetailDataSuc(listExt: List<QueryQualityInspectionReportE>) {
        // An empty list leaves every field as the layout defines it, and items after the first are
        // ignored.
        if (listExt.isEmpty()) {
            return
        }
        setAssessmentData(listExt[0])
    }
}
