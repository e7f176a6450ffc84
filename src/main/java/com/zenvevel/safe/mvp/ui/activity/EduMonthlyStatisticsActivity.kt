/*
 * Shows one organisation's monthly education counts, one row per entry, and reloads whenever
 * another month is picked. The organisation comes from the "organId" extra, and the month lives
 * only in tvMonth's text. initData puts the current month there and queries; onMonthSelected
 * rewrites it and queries again. query reads both values each time before asking the presenter,
 * whose answer replaces the adapter's data in setData.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerEduMonthlyStatisticsComponent
import com.zenvevel.safe.di.module.EduMonthlyStatisticsModule
import com.zenvevel.safe.entity.EduMonthlyStatisticsE
import com.zenvevel.safe.mvp.contract.EduMonthlyStatisticsContract
import com.zenvevel.safe.mvp.presenter.EduMonthlyStatisticsPresenter
import kotlinx.android.synthetic.main.safe_activity_edu_monthly_statistics.*

/** 班前教育月统计: per team of the chosen organisation ("organId"), briefings and people of a month. */
class EduMonthlyStatisticsActivity : IBaseActivity<EduMonthlyStatisticsPresenter>(), EduMonthlyStatisticsContract.View,
    DatePickerMonthDialog.OnMonthSelectedListener {

    // Reuses a generic list row layout. Labels come from string resources and the numbers get unit
    // suffixes, so an entry with education_count 3 shows "3次".
    private val adapter = object : BaseAdapter<EduMonthlyStatisticsE>(R.layout.safe_item_list_1) {
        override fun convert(helper: BaseViewHolder, item: EduMonthlyStatisticsE) {
            helper.setText(R.id.tvTitle, item.organ).setText(R.id.tvObjectDesc, R.string.safe_education_count)
                .setText(R.id.tvObject, "${item.education_count}次").setText(R.id.tvDateDesc, R.string.safe_education_people)
                .setText(R.id.tvDate, "${item.education_join_account_num}人")
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerEduMonthlyStatisticsComponent.builder().appComponent(appComponent)
            .eduMonthlyStatisticsModule(EduMonthlyStatisticsModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_edu_monthly_statistics

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_edu_monthly_statistics)
        statList.layoutManager = LinearLayoutManager(this)
        statList.adapter = adapter
        tvMonth.text = TimeUtil.getToday("yyyy-MM")
        query()
    }

    // A missing extra gives organId 0. The month is read back from the screen text, so whatever
    // format tvMonth holds is what the server receives.
    private fun query() = mPresenter?.query(intent.getIntExtra("organId", 0), tvMonth.text.toString())

    fun btnClick(view: View) = DialogUtil.showMonthDialog(this, this)

    override fun onMonthSelected(dateInt: IntArray?, dateStr: Array<String>?, date: String?) {
        tvMonth.text = "${dateStr!![0]}-${dateStr[1]}"
        query()
    }

    override fun setData(data: List<EduMonthlyStatisticsE>) = adapter.setNewData(data)
}
