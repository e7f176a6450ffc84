/*
 * Lets the user record a score deduction against an inspection and upload it. `initData` reads
 * three intent extras and asks the presenter for section scores. `setQueryScoreSuc` stores the
 * remaining score in `soFarScores`. The `etScore` watcher keeps the typed deduction in `outScore`,
 * capped at that score, and refreshes the surplus label. Tapping `tvRight` opens a confirm dialog
 * that runs validation and then the upload. `setUploadSuc` posts two EventBus events, shows a
 * success layer and closes the screen two seconds later.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityScoresAssessmentComponent
import com.zenvevel.quality.di.module.QualityScoresAssessmentModule
import com.zenvevel.quality.entity.QualityInspectionSectionE
import com.zenvevel.quality.mvp.contract.QualityScoresAssessmentContract
import com.zenvevel.quality.mvp.presenter.QualityScoresAssessmentPresenter
import com.zenvevel.quality.request.RQualityInspectionReport
import com.zenvevel.quality.request.RQualityInspectionSection
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.quality_activity_quality_scores_assessment.*

import org.simple.eventbus.EventBus

class QualityScoresAssessmentActivity : IBaseActivity<QualityScoresAssessmentPresenter>(), QualityScoresAssessmentContract.View {

    /**
     * These three values come from intent extras and fall back to 0 when an extra is absent;
     * `newsIntent` writes the same keys.
     */
    private var organId = 0
    private var inspectionId = 0
    private var year = 0

    /**
     * Stays 0 until the section query returns, so any positive deduction typed earlier is rejected
     * by the watcher.
     */
    private var soFarScores = 0.toDouble()
    /**
     * Holds the current deduction; it is 0 while the field is blank, unparseable or rejected.
     */
    private var outScore = 0.toDouble()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityScoresAssessmentComponent.builder()
                .appComponent(appComponent)
                .qualityScoresAssessmentModule(QualityScoresAssessmentModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_quality_scores_assessment
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_scores_assessment)

        organId = intent.getIntExtra("organId", 0)
        inspectionId = intent.getIntExtra("inspectionId", 0)
        year = intent.getIntExtra("year", 0)

        initListener()

        // The listener is installed before the query is sent, and the reply arrives in
        // `setQueryScoreSuc`.
        mPresenter?.queryQualityInspectionSection(RQualityInspectionSection(organId, year))
    }

    private fun initListener() {
        etScore.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etScore.string.isBlank())
                    outScore = 0.toDouble()
                else {
                    // Text that fails to parse, such as ".", counts as 0. With `soFarScores` 10,
                    // typing 3.5 sets `outScore` to 3.5 and the label to the result of
                    // `NumberUtil.sub(10, 3.5, 1)`. Typing 12 shows a toast instead and clears the
                    // field.
                    val typedScore = etScore.string.toDoubleOrNull() ?: 0.toDouble()
                    if (typedScore > soFarScores) {
                        ToastUtil.show(this@QualityScoresAssessmentActivity, "本次扣分不能大于目前分数")
                        // `setText("")` fires `afterTextChanged` again, and that pass takes the
                        // blank branch and refreshes the label. The `return` then skips the label
                        // update in the outer pass.
                        etScore.setText("")
                        outScore = 0.toDouble()
                        return
                    } else
                        outScore = typedScore
                }

                tvSurplusScore.text = NumberUtil.setNoZero("" + NumberUtil.sub(soFarScores, outScore, 1))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun btnClick(view: View) {
        // Only `tvRight` is handled; clicks on any other view do nothing.
        when (view.id) {
            R.id.tvRight -> DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                override fun onConfirm() {
                    submit()
                }
            })
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing its message;
     * whitespace-only text counts as empty.
     */
    private fun checkNotNull(): Boolean {
        if (etMan.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入被惩罚对象")
            return false
        }

        if (etScore.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入本次扣分")
            return false
        }

        if (etReason.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入扣分原因")
            return false
        }

        return true
    }

    private fun submit() {
        if (checkNotNull())
            // Sends the raw score text rather than `outScore`.
            mPresenter?.uploadQualityInspectionReport(RQualityInspectionReport(
                    organId, inspectionId,
                    etMan.text.toString().trim(),
                    etScore.string,
                    etReason.text.toString().trim()))
    }

    override fun setQueryScoreSuc(data: MutableList<QualityInspectionSectionE>) {
        // An empty list leaves `soFarScores` at 0; otherwise only the first entry is used.
        if (data.isEmpty()) return

        soFarScores = data[0].section_left_score.toDouble()
        tvSoFarScore.text = data[0].section_left_score + "分"
        // Resets the surplus label to the full remaining score and does not subtract any deduction
        // already typed.
        tvSurplusScore.text = data[0].section_left_score
    }

    override fun setUploadSuc() {
        // The two tags must match the subscribers that refresh the inspection list and the score
        // button.
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        // After 2000 ms the success layer is dismissed and the activity finishes.
        timer?.timer(2000) {
            layer.dismiss()
            killMyself()
        }
    }

    companion object {
        /**
         * Builds the launching intent with the same extra keys that `initData` reads.
         */
        fun newsIntent(activity: Activity, organId: Int, inspectionId: Int, year: Int): Intent {
            return Intent(activity, QualityScoresAssessmentActivity::class.java).apply {
                putExtra("organId", organId)
                putExtra("inspectionId", inspectionId)
                putExtra("year", year)
            }
        }
    }
}
