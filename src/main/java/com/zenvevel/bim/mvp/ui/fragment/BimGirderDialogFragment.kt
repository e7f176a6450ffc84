/*
 * Shows a dialog with a two-bar chart comparing planned and finished yard piece counts, plus a
 * completion value, optionally limited to a date range. initData sets up the chart and default
 * dates, then requests data through getData, which calls the presenter; the presenter's result
 * comes back through setViewData, which rebuilds the chart. setId should be called before the
 * first load, because both ids otherwise stay 0 in every query. Changing the radio choice or
 * picking a new range in RangeDatePickerView (via onDateSel) triggers another query.
 */
package com.zenvevel.bim.mvp.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.zenvevel.bim.R
import com.zenvevel.bim.config.BaseDialogFragment
import com.zenvevel.bim.di.component.DaggerBimGirderDialogComponent
import com.zenvevel.bim.di.module.BimGirderDialogModule
import com.zenvevel.bim.mvp.contract.BimGirderDialogContract
import com.zenvevel.bim.mvp.model.entity.YardProgressEntity
import com.zenvevel.bim.mvp.presenter.BimGirderDialogPresenter
import com.zenvevel.bim.mvp.ui.widgets.RangeDatePickerView
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.TimeUtil
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.bim_fragment_bim_girder_dialog.*

class BimGirderDialogFragment : BaseDialogFragment<BimGirderDialogPresenter>(), BimGirderDialogContract.View,
    RangeDatePickerView.CallBack {

    // Ids passed unchanged into every query; set only through setId.
    private var projectId: Int = 0
    private var projectUnitStageId: Int = 0
    lateinit var rangeDatePickerView: RangeDatePickerView

    companion object {
        fun newInstance(): BimGirderDialogFragment {
            return BimGirderDialogFragment()
        }
    }

    override fun useButterKnife(): Boolean {
        return true
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBimGirderDialogComponent
            .builder()
            .appComponent(appComponent)
            .bimGirderDialogModule(BimGirderDialogModule(this))
            .build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.bim_fragment_bim_girder_dialog
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The picker reports chosen dates back through onDateSel on this fragment.
        rangeDatePickerView = RangeDatePickerView()
        rangeDatePickerView.setCallBack(this)
        myBarChart.description.isEnabled = false
        myBarChart.legend.isEnabled = false
        val xAxis = myBarChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isEnabled = true
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.setLabelCount(2, false)
        // Maps bar x positions to labels: x = 1 gives the plan label, x = 2 gives the actual
        // label, and any other value, such as 1.5 between the bars, gives an empty string, so only
        // the two bars are named.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (value == 1f) {
                    myBarChart.resources.getString(R.string.plan_2)
                } else if (value == 2f) {
                    myBarChart.resources.getString(R.string.bim_actual)
                } else {
                    ""
                }
            }

        }
        val leftAxis = myBarChart.getAxis(YAxis.AxisDependency.LEFT)
        leftAxis.isEnabled = true
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawLabels(true)
        // Counts are never negative, so the value axis is pinned at zero.
        leftAxis.axisMinimum = 0f
        val rightAxis = myBarChart.getAxis(YAxis.AxisDependency.RIGHT)
        rightAxis.isEnabled = false
        // Default range runs from TimeUtil.getFirstDate() to the current time, and getData reads
        // it straight from these text views.
        progress_chart_begin_time.text = TimeUtil.getFirstDate()
        progress_chart_end_time.text = TimeUtil.getCurrentTime()
        // The first button shows the date row, so queries use the range; the second hides it, so
        // queries send empty dates. Either choice refetches at once.
        progress_chart_rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.progress_chart_rb1) {
                    timeLl.visibility = View.VISIBLE
                } else if (checkedId == R.id.progress_chart_rb2) {
                    timeLl.visibility = View.GONE
                }
                getData()
            }

        })
        // First load; whether it is date-limited depends on the date row's visibility from the
        // layout.
        getData()
    }

    override fun setViewData(yardProgressEntity: YardProgressEntity) {
        // Completion value is computed by NumberUtil.getPercentDouble2 from finished over planned
        // pieces.
        progress_chart_progress.value =
            NumberUtil.getPercentDouble2(yardProgressEntity.yard_piece_finish.toDouble(), yardProgressEntity.yard_piece_plan.toDouble()).toFloat()
        var yVals: ArrayList<BarEntry> = ArrayList()
        // x positions 1 and 2 must match the cases in the axis formatter, or the bars lose their
        // labels.
        yVals.add(BarEntry(1f, yardProgressEntity.yard_piece_plan.toFloat()))
        yVals.add(BarEntry(2f, yardProgressEntity.yard_piece_finish.toFloat()))
        var colorList= ArrayList<Int>()
        // Colours apply in entry order: the first to the plan bar, the second to the finished bar.
        colorList.add(resources.getColor(R.color.color_yellow_2))
        colorList.add(resources.getColor(R.color.gradient_pink_less))
        val set1 = BarDataSet(yVals, "")
        set1.valueTextSize = 14f
        set1.valueTextColor = resources.getColor(R.color.color_tv_main)
        set1.colors = colorList
        myBarChart.data = BarData(set1)
        val barData = myBarChart.data
        // Bar width is set on the data object after it is attached, in x units; 0.4 leaves a gap
        // between bars one unit apart.
        barData.barWidth = 0.4f
        myBarChart.invalidate()
    }

    // Both views are updated before getData, because getData reads the dates from them.
    override fun onDateSel(date1: String, date2: String) {
        progress_chart_begin_time.text = date1
        progress_chart_end_time.text = date2
        getData()
    }

    fun getData() {
        // The date row's visibility decides whether the range is sent.
        if (timeLl.visibility == View.VISIBLE) {
            mPresenter?.queryYardProgress(projectId, projectUnitStageId, DataHelper.getIntergerSF(activity, "permission_node_id"), progress_chart_begin_time.text.toString(), progress_chart_end_time.text.toString())
        } else {
            mPresenter?.queryYardProgress(projectId, projectUnitStageId, DataHelper.getIntergerSF(activity, "permission_node_id").toInt(), "", "")
        }
    }

    // Only stores the ids; nothing is refetched until the next getData.
    fun setId(projectId: Int, projectUnitStageId: Int) {
        this.projectId = projectId
        this.projectUnitStageId = projectUnitStageId
    }
    override fun setData(data: Any?) {

    }

    override fun onStart() {
        super.onStart()
        //背景透明
        val dialog = dialog!!
        val window = dialog.window
        // onStart runs after the dialog is created, so its window exists here. A colour value of 0
        // has zero alpha.
        window!!.setBackgroundDrawable(ColorDrawable(0))
    }
}
