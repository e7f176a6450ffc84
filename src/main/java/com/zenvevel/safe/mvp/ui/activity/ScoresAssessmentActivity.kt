/*
 * Lets the user deduct points from a section's score for a year. initData asks the presenter for
 * the sections, and setSections shows the first one with its remaining score. btnClick checks the
 * form and uploads a report. On uploadSuccessful it posts changeBtnScore and closes two seconds
 * after a success dialog.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerScoresAssessmentComponent
import com.zenvevel.safe.di.module.ScoresAssessmentModule
import com.zenvevel.safe.entity.SafeInspectionSectionE
import com.zenvevel.safe.mvp.contract.ScoresAssessmentContract
import com.zenvevel.safe.mvp.presenter.ScoresAssessmentPresenter
import com.zenvevel.safe.request.RSafeInspectionReport
import kotlinx.android.synthetic.main.safe_activity_scores_assessment.*
import org.simple.eventbus.EventBus

/** 考核评分: takes points off a section's yearly score for an inspection, with the reason. */
class ScoresAssessmentActivity : IBaseActivity<ScoresAssessmentPresenter>(), ScoresAssessmentContract.View {

    companion object {
        fun newsIntent(activity: Activity, organId: Int, inspectionId: Int, year: Int): Intent =
            Intent(activity, ScoresAssessmentActivity::class.java).putExtra("organId", organId)
                .putExtra("inspectionId", inspectionId).putExtra("year", year)
    }

    private var organId = 0
    private var year = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerScoresAssessmentComponent.builder().appComponent(appComponent)
            .scoresAssessmentModule(ScoresAssessmentModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_scores_assessment

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_scores_assessment)
        organId = intent.getIntExtra("organId", 0)
        // Both default to 0 when the extra is missing, and both are sent again with the upload.
        year = intent.getIntExtra("year", 0)
        mPresenter?.querySections(organId, year)
    }

    override fun setSections(data: List<SafeInspectionSectionE>) {
        // An empty list leaves the section and score fields as laid out.
        data.firstOrNull()?.let {
            tvSection.text = it.organ
            tvSoFarScore.text = "${it.section_left_score}分"
        }
    }

    fun btnClick(view: View) {
        val score = etSubScore.text.toString().trim().toDoubleOrNull()
        // Parses the deduction: "2.5" passes, while "0", "-1", "abc", an empty field or a blank
        // reason only shows a toast.
        if (score == null || score <= 0 || etReason.text.isBlank()) {
            ToastUtil.show(this, R.string.please_input_full_info)
            return
        }
        // The trimmed text, not the parsed number, is sent as the deduction. inspectionId is read
        // from the intent here with default 0, and etNew may be empty.
        mPresenter?.upload(RSafeInspectionReport(organId, intent.getIntExtra("inspectionId", 0), etSubScore.text.toString().trim(),
            etReason.text.toString().trim(), etNew.text.toString().trim(), year))
    }

    override fun uploadSuccessful() {
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // After 2000 ms the dialog is dismissed and the activity finishes.
        timer = RxTimer().apply {
            timer(2000) {
                layer.dismiss()
                killMyself()
            }
        }
    }
}
