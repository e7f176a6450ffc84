/*
 * Shows a safety-inspection report screen with two bar charts: a yearly chart of each section's
 * remaining score, with two banners for the sections tied at the highest and lowest score, and a
 * monthly chart of inspection and rectification counts for one chosen section, with text
 * summaries. initData sets the default year, month and section, prepares the banners and charts,
 * then asks the presenter for both data sets. The presenter answers through
 * setSafeInspectionStatSectionSuc and setReportSuc, which feed updateScore and updateReport. The
 * year dialog, month dialog and section picker change the shared yearInt, month and sectionId
 * fields and reload only the data that depends on them.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.DatePickerYearDialog
import com.zenvevel.common.widget.chart.ChartHelper
import com.zenvevel.common.widget.chart.IntValueFormatter
import com.zenvevel.common.widget.chart.OnePointValueFormatter
import com.zenvevel.common.widget.chart.SlopeXAxisRenderer
import com.zenvevel.common.widget.chart.XYMarkerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeReportComponent
import com.zenvevel.safe.di.module.SafeReportModule
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.safe.entity.AllSectionInfoListE
import com.zenvevel.safe.entity.SectionInfoE
import com.zenvevel.safe.mvp.contract.SafeReportContract
import com.zenvevel.safe.mvp.presenter.SafeReportPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterBannerest
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.safe_activity_safe_report.*

import java.math.BigDecimal

/**
 * Acts as the contract's view and as listener for both date dialogs, so picked years and months
 * come back through onYearSelected and onMonthSelected.
 */
class SafeReportActivity : IBaseActivity<SafeReportPresenter>(), SafeReportContract.View
    , DatePickerYearDialog.OnYearSelectedListener, DatePickerMonthDialog.OnMonthSelectedListener {

    // Passes this activity to SafeReportModule and injects the result; every presenter call below
    // goes through mPresenter with a null-safe call.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeReportComponent.builder()
            .appComponent(appComponent)
            .safeReportModule(SafeReportModule(this))
            .build()
            .inject(this)
    }

    // Each gradient uses the same colour for both ends, so bars get a flat fill; blue and pink
    // colour the score chart, yellow and pink the report chart.
    private lateinit var gradientColorBlue: GradientColor
    private lateinit var gradientColorPink: GradientColor
    private lateinit var gradientColorYellow: GradientColor
    // X-axis labels for the report chart, indexed by bar position; they must stay six entries in
    // the same order as the yValues built in updateReport.
    private val xValuesReport = arrayOf(R.string.safe_check_the_counts, R.string.safe_inspection_pass, R.string.safe_speak_warning, R.string.safe_check_rectify, R.string.safe_rectify_and_reform_pass, R.string.safe_rectify_and_reform_pass_not)
    // yearInt drives getScoreData, while sectionId and month drive getReportData.
    private var yearInt = 0
    private var sectionId = 0
    // Read once on first use from stored data under the "permission_node_id" key and used as the
    // starting sectionId.
    private val organIdDefault by lazy { DataHelper.getIntergerSF(this, "permission_node_id") }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_safe_report

    // Kept in the yyyy-MM shape, because getChangeNoticeStr reads the year from the first four
    // characters and the month from index 5 onward.
    private var month = ""

    // Fields and gradients are set before the banners and charts are built, and the charts are
    // configured before either request is sent, since the update methods rely on all of them.
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_scores_assessment_report)

        gradientColorBlue = GradientColor(ContextCompat.getColor(baseContext, R.color.color_blue), ContextCompat.getColor(baseContext, R.color.color_blue))
        gradientColorPink = GradientColor(ContextCompat.getColor(baseContext, R.color.color_pink), ContextCompat.getColor(baseContext, R.color.color_pink))
        gradientColorYellow = GradientColor(ContextCompat.getColor(baseContext, R.color.color_yellow), ContextCompat.getColor(baseContext, R.color.color_yellow))
        // Both defaults come from today's date; the year text is also parsed into yearInt for the
        // score request.
        val yearStr: String = TimeUtil.getToday("yyyy")
        val monthStr: String = TimeUtil.getToday("yyyy-MM")
        tvTimeScore.text = "$yearStr${getString(R.string.year)}"
        tvTimeReport.text = monthStr
        yearInt = yearStr.toInt()
        month = monthStr
        sectionId = organIdDefault
        // Copies the section label with a full-width colon; the section picker keeps the two
        // labels in step later.
        tvSctionPoint.text = "${tvSctionReport.text.trim()}："

        initBanner()
        showChart()
        // The detailed score block stays hidden until a specific section, not the all-sections
        // entry, is picked.
        layoutScoreInfo.visibility = View.GONE
        getScoreData()
        getReportData()
    }


    // The result comes back in setSafeInspectionStatSectionSuc.
    private fun getScoreData() {
        mPresenter?.safeInspectionStatSection(yearInt)
    }

    // The result comes back in setReportSuc.
    private fun getReportData() {
        mPresenter?.safeInspectionStatSectionC(sectionId, month)
    }

    // Filled by updateScore with every section tied at the highest and at the lowest score.
    private lateinit var adapterHighest: AdapterBannerest
    private lateinit var adapterLowest: AdapterBannerest

    // Both banners scroll vertically and accept swipes; only the lowest banner gets the yellow
    // colour through setColorId.
    private fun initBanner() {
        adapterHighest = AdapterBannerest(this)
        listHighest.setAdapter(adapterHighest)
        listHighest.setUserInputEnabled(true)
        // vertical scrolling
        listHighest.setOrientation(1)

        adapterLowest = AdapterBannerest(this)
        adapterLowest.setColorId(ContextCompat.getColor(this, R.color.color_yellow))
        listLowest.setAdapter(adapterLowest)
        listLowest.setUserInputEnabled(true)
        listLowest.setOrientation(1)
    }

    // Dispatches by view id: the year picker reloads only the score chart, while the month and
    // section pickers reload only the report.
    fun btnClick(view: View) {
        when (view.id) {
            R.id.layoutTimeScore -> {
                DialogUtil.showYearDialog(this, this)
            }

            R.id.tvSctionReport -> {
                // The callback gets the picked name and id; comparing the name to the all-sections
                // string decides whether the score block is shown.
                SectionUtil.showDialog(this, this) { name, id ->
                    tvSctionReport.text = name
                    tvSctionPoint.text = "$name："
                    sectionId = id
                    if (name == getString(R.string.all_section))
                        layoutScoreInfo.visibility = View.GONE
                    else layoutScoreInfo.visibility = View.VISIBLE
                    // Only the report is reloaded, because getScoreData does not take sectionId.
                    getReportData()
                }
            }

            R.id.layoutTimeReport -> {
                DialogUtil.showMonthDialog(this, this)
            }
        }
    }

    // Gives both charts the same setup: no grid background or bar shadow, right axis off, zoom
    // off, whole-bar highlight, and x labels slanted at -45 degrees through SlopeXAxisRenderer.
    private fun showChart() {
        chartScore.setDrawGridBackground(false)
        chartScore.setDrawBarShadow(false)
        chartScore.axisRight.isEnabled = false
        chartScore.setScaleEnabled(false)
        chartScore.setHighlightFullBarEnabled(true)
        chartReport.setDrawValueAboveBar(true)
        chartScore.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })

        // The marker is attached only to the score chart and formats highlighted values with
        // IntValueFormatter.
        val marker = XYMarkerView(this, IntValueFormatter()).apply {
            setChartView(chartScore)
            chartScore.marker = this
        }
        ChartHelper.initChart(this, chartScore)
        ChartHelper.initChartY(this, chartScore.axisLeft)
        val xLabels = chartScore.xAxis
        xLabels.labelRotationAngle = -45f
        // The renderer is built from the chart's own axis, viewport and left-axis transformer, so
        // it draws the rotation set just above.
        chartScore.setXAxisRenderer(SlopeXAxisRenderer(chartScore.viewPortHandler, chartScore.xAxis, chartScore.getTransformer(YAxis.AxisDependency.LEFT)))


        chartReport.setDrawGridBackground(false)
        chartReport.setDrawBarShadow(false)
        chartReport.axisRight.isEnabled = false
        chartReport.setScaleEnabled(false)
        chartReport.setHighlightFullBarEnabled(true)
        chartReport.setDrawValueAboveBar(true)
        chartReport.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        ChartHelper.initChart(this, chartReport)
        ChartHelper.initChartY(this, chartReport.axisLeft)
        chartReport.xAxis.labelRotationAngle = -45f
        chartReport.setXAxisRenderer(SlopeXAxisRenderer(chartReport.viewPortHandler, chartReport.xAxis, chartReport.getTransformer(YAxis.AxisDependency.LEFT)))

    }

    // Fills both banners first, then turns the list into one bar per section in list order, with x
    // equal to the index and the organ name as label.
    fun updateScore(listScore: MutableList<SectionInfoE>) {
        val listHigh = getMaxMinE(listScore)
        adapterHighest.setNewData(listHigh)

        val listLow = getMaxMinE(listScore, false)
        adapterLowest.setNewData(listLow)

        val values = ArrayList<BarEntry>()
        val xVals = ArrayList<String>()

        var max = 0f
        var xPos = 0
        for (i in listScore.indices) {
            val item = listScore[i]
            val yVal = item.section_left_score.toFloat()
            if (yVal > max) max = yVal
            values.add(BarEntry(xPos++.toFloat(), yVal))
            xVals.add(item.organ)
        }

        // Clears any fixed y maximum so the axis is recomputed from the new values.
        chartScore.axisLeft.resetAxisMaximum()

        // When the chart already holds a data set, its values are replaced in place; otherwise a
        // styled set is created, so the first set's styling is kept. Either way the set is wrapped
        // in a new BarData and assigned below.
        val set: BarDataSet = if (chartScore.data != null && chartScore.data.dataSetCount > 0) {
            (chartScore.data.getDataSetByIndex(0) as BarDataSet).apply {
                this.values = values.toList()
                chartScore.data.notifyDataChanged()
                chartScore.notifyDataSetChanged()
            }

        } else createScoreSet(values)

        val data = BarData(set).apply {
            // With bars one unit apart, a width of 0.6 leaves a gap of 0.4 between neighbours.
            barWidth = 0.6f
        }
        chartScore.data = data

        // Up to 12 sections keep scale 1; with 30 sections scaleNum gives 30 × 0.1 = 3, so the
        // viewport is widened threefold and about ten bars fit the screen width.
        val xMax = xVals.size
        val scale = if (xMax <= 12) 1f else scaleNum(xMax, 0.1f)
        // Bars sit at x 0 to n−1, so setting the maximum to n leaves room after the last bar.
        chartScore.xAxis.axisMaximum = xMax * 1f
        val matrix = Matrix()
        matrix.postScale(scale, 1f)
        chartScore.viewPortHandler.refresh(matrix, chartScore, false)

        chartScore.xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
        // One label per bar, without forcing an exact count.
        chartScore.xAxis.setLabelCount(values.size, false)
        chartScore.postInvalidate()
    }

    // Score bars hide their value text; the one-point formatter and text size only matter if
    // values are turned on.
    private fun createScoreSet(values: ArrayList<BarEntry>) = BarDataSet(values, "barScore").apply {
        setGradientColors(mutableListOf(gradientColorBlue, gradientColorPink))
        isHighlightEnabled = true
        setHighLightColor(ContextCompat.getColor(this@SafeReportActivity, R.color.color_tv_aux))
        setDrawValues(false)
        valueFormatter = OnePointValueFormatter()
        valueTextSize = 12f
    }

    // Only the last element is used; an empty list returns early and leaves the previous chart and
    // texts as they were.
    fun updateReport(listAll: MutableList<AllSectionInfoE>) {
        if (listAll.isEmpty()) return
        val item = listAll[listAll.size - 1]
        var allPass: AllSectionInfoListE? = null
        var speakWarn: AllSectionInfoListE? = null
        var checkNotice: AllSectionInfoListE? = null
        // Picks the entries with result codes 1, 2 and 3; if a code appears twice, the later entry
        // wins, and other codes are ignored.
        item.list.forEach {
            if (it.daily_inspection_result == 1) allPass = it
            if (it.daily_inspection_result == 2) speakWarn = it
            if (it.daily_inspection_result == 3) checkNotice = it
        }
        var orderCount = 0
        var orderFinished = 0
        var hiddenUnRec = 0
        var suspendWork = 0
        var overdueCount = 0
        // Reads counts from msp keys "1", "2", "3", "6" and "7"; any missing key leaves its count
        // at 0 and other keys are ignored.
        item.msp.keys.forEach {
            if (it == "1") orderCount = item.msp[it]!!.toInt()
            if (it == "2") orderFinished = item.msp[it]!!.toInt()
            if (it == "3") hiddenUnRec = item.msp[it]!!.toInt()
            if (it == "6") suspendWork = item.msp[it]!!.toInt()
            if (it == "7") overdueCount = item.msp[it]!!.toInt()
        }

        // The order here is the bar order and must match xValuesReport: the total c first, then
        // the five msp counts.
        val yValues = arrayListOf<Int>().apply {
            add(item.c)
            add(orderCount)
            add(orderFinished)
            add(hiddenUnRec)
            add(suspendWork)
            add(overdueCount)
        }
        val values = ArrayList<BarEntry>()
        val xVals = ArrayList<String>()

        var max = 0f
        // Each value becomes bar x = index and is labelled with xValuesReport[index], so yValues
        // may not grow past that array's six entries.
        yValues.forEachIndexed { index, yV ->
            val y = yV.toFloat()
            if (y > max) max = y
            values.add(BarEntry(index.toFloat(), y))
            xVals.add(getString(xValuesReport[index]))
        }

        chartReport.axisLeft.resetAxisMaximum()

        // Same reuse-or-create step as in updateScore, using the report styling.
        val set: BarDataSet = if (chartReport.data != null && chartReport.data.dataSetCount > 0) {
            (chartReport.data.getDataSetByIndex(0) as BarDataSet).apply {
                this.values = values.toList()
                chartReport.data.notifyDataChanged()
                chartReport.notifyDataSetChanged()
            }

        } else createReportSet(values)

        val data = BarData(set).apply {
            barWidth = 0.6f
        }
        chartReport.data = data

        val xMax = xVals.size
        // xVals always has six entries here, so the scale stays 1 and no widening happens.
        val scale = if (xMax <= 12) 1f else scaleNum(xMax, 0.1f)
        chartReport.xAxis.axisMaximum = xMax * 1f
        val matrix = Matrix()
        matrix.postScale(scale, 1f)
        chartReport.viewPortHandler.refresh(matrix, chartReport, false)

        chartReport.xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
        chartReport.xAxis.setLabelCount(values.size, false)
        chartReport.postInvalidate()

        // When item.list has no entry for code 1, 2 or 3, that row is shown as zero.
        tvInspectionPassCounts.text = "${allPass?.cc ?: 0}次"
        // Missing ratio values show as 0, and a missing change value is passed as "0" so
        // getPercent still gets a number.
        tvPassPercent.text = "${allPass?.cc_ration ?: 0}%"
        tvComparePassPercent.text = getPercent(allPass?.cc_float ?: "0")

        tvSpeakWarnCounts.text = "${speakWarn?.cc ?: 0}次"
        tvWarnPercent.text = "${speakWarn?.cc_ration ?: 0}%"
        tvCompareWarnPercent.text = getPercent(speakWarn?.cc_float ?: "0")

        tvCheckRectifyCounts.text = "${checkNotice?.cc ?: 0}次"
        tvRectifyPercent.text = "${checkNotice?.cc_ration ?: 0}%"
        tvCompareRectifyPercent.text = getPercent(checkNotice?.cc_float ?: "0")

        // The rectify pass and fail counts come from the item itself, not from item.list.
        tvCheckRectifyPassCounts.text = "${item.cp}次"
        tvCheckRectifyPassNotCounts.text = "${item.ncp}次"

        tvNoticeReport.text = getChangeNoticeStr(item)
        // A blank total_sub_score is shown as 0.
        tvOutScore.text = "${if (item.total_sub_score.isBlank()) "0" else item.total_sub_score}分"
        tvSoFarScore.text = getChangeScoreStr(item)
    }

    // Report bars show their values above the bars as integers, unlike the score bars.
    private fun createReportSet(values: ArrayList<BarEntry>) = BarDataSet(values, "barReport").apply {
        setGradientColors(mutableListOf(gradientColorYellow, gradientColorPink))
        isHighlightEnabled = true
        setHighLightColor(ContextCompat.getColor(this@SafeReportActivity, R.color.color_tv_aux))
        setDrawValues(true)
        valueFormatter = IntValueFormatter()
        valueTextSize = 12f

    }

    // Parses with BigDecimal, so a non-numeric string throws NumberFormatException. For example,
    // "-2.5" gives "2.5%  ↓", "3" gives "3.0%  ↑" because of Double formatting, and "0" gives
    // "0.0%".
    private fun getPercent(numStr: String): String {
        val num = BigDecimal(numStr).toDouble()
        return when {
            num > 0 -> "${Math.abs(num)}%  ↑"
            num < 0 -> "${Math.abs(num)}%  ↓"
            else -> "${Math.abs(num)}%"
        }
    }

    // Builds the notice as a time prefix, the section label, then four count phrases; each count
    // text and the formatted sentence containing it go to StringUtil.matcherKeyword with their own
    // colour.
    private fun getChangeNoticeStr(info: AllSectionInfoE): SpannableStringBuilder {
        val changeStr = SpannableStringBuilder()
        // Converting the month part to Int drops a leading zero, so a month of "03" is passed as
        // 3.
        val timeStr = String.format(getString(R.string.safe_notice_s0), month.substring(0, 4), month.substring(5).toInt())
        val totalCount = "${info.c}次"
        val totalCountStr = StringUtil.matcherKeyword(totalCount, String.format(getString(R.string.safe_notice_s1), "${info.c}次"), ContextCompat.getColor(this, R.color.color_blue))

        val normalCount = "${info.trouble_normal}次"
        val normalCountStr = StringUtil.matcherKeyword(normalCount, String.format(getString(R.string.safe_notice_s2), "${info.trouble_normal}次"), ContextCompat.getColor(this, R.color.color_blue_2))

        val passCount = "${info.trouble_big}次"
        val passCountStr = StringUtil.matcherKeyword(passCount, String.format(getString(R.string.safe_notice_s3), "${info.trouble_big}次"), ContextCompat.getColor(this, R.color.color_yellow))

        val notPassCount = "${info.trouble_very_big}次"
        val notPassCountStr = StringUtil.matcherKeyword(notPassCount, String.format(getString(R.string.safe_notice_s4), "${info.trouble_very_big}次"), ContextCompat.getColor(this, R.color.color_pink))
        // The append order forms the sentence; only the last two phrases are separated by spaces.
        changeStr
            .append(timeStr)
            .append("${tvSctionReport.text.trim()}").append(totalCountStr)
            .append(normalCountStr)
            .append(" ").append(passCountStr)
            .append(" ").append(notPassCountStr)
        return changeStr
    }

    // Joins the remaining-score phrase and the rank phrase, each passed through
    // StringUtil.matcherKeyword with its own colour.
    private fun getChangeScoreStr(info: AllSectionInfoE): SpannableStringBuilder {
        val changeStr = SpannableStringBuilder()
        val totalCount = "${info.section_left_score}分"
        val totalCountStr = StringUtil.matcherKeyword(totalCount, String.format(getString(R.string.safe_so_far_score_s1), "${info.section_left_score}分"), ContextCompat.getColor(this, R.color.color_blue))

        val normalCount = "第${info.sorts}"
        val normalCountStr = StringUtil.matcherKeyword(normalCount, String.format(getString(R.string.safe_so_far_score_s2), "第${info.sorts}"), ContextCompat.getColor(this, R.color.color_yellow))

        changeStr
            .append(totalCountStr)
            .append(normalCountStr)
        return changeStr
    }


    // The picked year string is parsed into yearInt, and only the score data is reloaded.
    override fun onYearSelected(dateInt: IntArray?, dateStr: Array<String>?, date: String?) {
        tvTimeScore.text = "$date${getString(R.string.year)}"
        yearInt = date!!.toInt()
        getScoreData()
    }

    // The label is rebuilt as year, dash, month from dateStr and copied into month, keeping the
    // shape getChangeNoticeStr reads.
    override fun onMonthSelected(dateInt: IntArray?, dateStr: Array<String>?, date: String?) {
        tvTimeReport.text = "${dateStr!![0]}-${dateStr[1]}"
        month = tvTimeReport.text.toString().trim()
        getReportData()
    }

    // Presenter callback that hands the yearly section list to updateScore.
    override fun setSafeInspectionStatSectionSuc(data: MutableList<SectionInfoE>) {
        updateScore(data)
    }

    // Presenter callback that hands the monthly report list to updateReport.
    override fun setReportSuc(data: MutableList<AllSectionInfoE>) {
        updateReport(data)
    }

    // Returns every section whose left score equals the highest (or lowest) score
    private fun getMaxMinE(listScore: MutableList<SectionInfoE>, isMax: Boolean = true): MutableList<SectionInfoE> {
        // Makes two passes: the first finds the extreme score starting from the first entry, the
        // second collects every entry equal to it. With scores 90, 95, 95 the max call returns
        // both 95 entries and the min call returns the 90. An empty list gives an empty result,
        // which empties the banners.
        val listEquals = mutableListOf<SectionInfoE>()
        if (listScore.isEmpty()) return listEquals
        var comparer: Double
        if (isMax) {
            comparer = listScore[0].section_left_score.toDouble()
            for (i in listScore.indices) {
                if (comparer < listScore[i].section_left_score.toDouble()) {
                    comparer = listScore[i].section_left_score.toDouble()
                }
            }
            listScore.forEach {
                if (it.section_left_score.toDouble() == comparer) listEquals.add(it)
            }
        } else {
            comparer = listScore[0].section_left_score.toDouble()
            for (i in listScore.indices) {
                if (comparer > listScore[i].section_left_score.toDouble()) {
                    comparer = listScore[i].section_left_score.toDouble()
                }
            }
            listScore.forEach {
                if (it.section_left_score.toDouble() == comparer) listEquals.add(it)
            }
        }
        return listEquals
    }

    // Multiplies the bar count by the percent; both callers pass 0.1 instead of the 0.2 default.
    private fun scaleNum(xCount: Int, scalePercent: Float = 0.2f): Float {
        return xCount * scalePercent
    }
}
