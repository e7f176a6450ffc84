package com.zenvevel.quality.mvp.ui.activity

import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.DatePickerYearDialog
import com.zenvevel.common.widget.chart.ChartHelper
import com.zenvevel.common.widget.chart.CubeBarChart
import com.zenvevel.common.widget.chart.IntValueFormatter
import com.zenvevel.common.widget.chart.OnePointValueFormatter
import com.zenvevel.common.widget.chart.SlopeXAxisRenderer
import com.zenvevel.common.widget.chart.XYMarkerView
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityReportComponent
import com.zenvevel.quality.di.module.QualityReportModule
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.safe.entity.AllSectionInfoListE
import com.zenvevel.quality.entity.SectionInfoE
import com.zenvevel.quality.mvp.contract.QualityReportContract
import com.zenvevel.quality.mvp.presenter.QualityReportPresenter
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityBannerest
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_quality_report.*
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Drives a report screen with two bar charts. chartScore shows each section's remaining score for
 * a chosen year, and chartReport shows one month's inspection summary for a chosen section.
 * initData requests both datasets. The View callbacks setQualityInspectionStatSectionSuc and
 * setReportSuc pass the results to updateScore and updateReport. The year picker, month picker and
 * section picker each change one query field and refetch only the dataset that uses it.
 */
class QualityReportActivity : IBaseActivity<QualityReportPresenter>(), QualityReportContract.View, DatePickerYearDialog.OnYearSelectedListener, DatePickerMonthDialog.OnMonthSelectedListener {

    /**
     * Section filter for the monthly report. It starts as the stored permission node id and is
     * replaced by whatever id the section picker returns.
     */
    private var sectionId = 0
    /**
     * Year passed to the score query. It is parsed from today's "yyyy" and later from the year
     * picker, and it affects only chartScore.
     */
    private var yearInt = 0
    private var organIdDefault = 0
    /**
     * Month in "yyyy-MM" form. getChangeNoticeStr cuts it by position (characters 0 to 3 are the
     * year, everything from index 5 is the month), so it must keep that shape.
     */
    private var month = ""
    /**
     * All three are created in initData; reading them earlier throws because they are lateinit.
     * Each gets the same start and end color, so bars are painted in one flat color.
     */
    private lateinit var gradientColorBlue: GradientColor
    private lateinit var gradientColorPink: GradientColor
    private lateinit var gradientColorYellow: GradientColor

    /**
     * Created in initBanner. updateScore writes into both, so initBanner must run before any score
     * result arrives.
     */
    private lateinit var adapterHighest: AdapterQualityBannerest
    private lateinit var adapterLowest: AdapterQualityBannerest
    /**
     * Label resources for chartReport, in the same order as the six values built in updateReport.
     * Bar i takes label i, so this array and that value list must stay the same length.
     */
    private val xValuesReport = arrayOf(
        R.string.quality_check_the_counts,
        R.string.quality_inspection_pass,
        R.string.quality_speak_warning,
        R.string.quality_check_rectify,
        R.string.quality_rectify_and_reform_pass,
        R.string.quality_rectify_and_reform_pass_not
    )

    /**
     * Builds the Dagger component with this activity as the View given to QualityReportModule,
     * then injects this activity's fields.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityReportComponent
            .builder()
            .appComponent(appComponent)
            .qualityReportModule(QualityReportModule(this))
            .build()
            .inject(this)
    }

    /**
     * Supplies the layout resource id that the base activity inflates.
     */
    override fun initView(savedInstanceState: Bundle?) =
        R.layout.quality_activity_quality_report

    /**
     * Colors, default dates, adapters and chart styling are all set up before the two fetches,
     * because the update methods read every one of them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_scores_assessment_report)
        gradientColorBlue = GradientColor(
            ContextCompat.getColor(
                baseContext,
                R.color.color_blue
            ), ContextCompat.getColor(baseContext, R.color.color_blue)
        )
        gradientColorPink = GradientColor(
            ContextCompat.getColor(
                baseContext,
                R.color.color_pink
            ), ContextCompat.getColor(baseContext, R.color.color_pink)
        )
        gradientColorYellow = GradientColor(
            ContextCompat.getColor(
                baseContext,
                R.color.color_yellow
            ), ContextCompat.getColor(baseContext, R.color.color_yellow)
        )

        // Both time labels start on the current year and current month, so the first two requests
        // cover the present period.
        val year = TimeUtil.getToday("yyyy")
        val monthy = TimeUtil.getToday("yyyy-MM")
        tvTimeScore.text = "$year${getString(R.string.year)}"

        tvTimeReport.text = monthy
        yearInt = year.toInt()
        month = monthy
        // The node id stored under "permission_node_id" is the default section for the monthly
        // report.
        organIdDefault = DataHelper.getIntergerSF(this, "permission_node_id")
        sectionId = organIdDefault
        // tvSctionPoint mirrors the section label followed by a full-width colon; the section
        // picker callback updates both labels together.
        tvSctionPoint.text = "${tvSctionReport.text.toString().trim()}："
        initBanner()

        showChart()
        // The per-section score details stay hidden until a section other than the all-sections
        // entry is picked.
        layoutScoreInfo.visibility = View.GONE

        getScoreData()
        getReportData()
    }

    private fun getScoreData() {
        // mPresenter is nullable; when it is null no request is made and the chart keeps its
        // current data.
        mPresenter?.qualityInspectionStatSection(yearInt)
    }

    private fun getReportData() {
        // Uses the current sectionId and month, so callers must update those fields before calling
        // this.
        mPresenter?.qualityInspectionStatSectionC(sectionId, month)
    }

    /**
     * Both lists use the same adapter type. Only the lowest-score list overrides the color, with
     * yellow; the highest list keeps the adapter default.
     */
    private fun initBanner() {
        adapterHighest = AdapterQualityBannerest(this)
        listHighest.adapter = adapterHighest
        listHighest.isUserInputEnabled = true
        listHighest.orientation = RecyclerView.VERTICAL

        adapterLowest = AdapterQualityBannerest(this)
        adapterLowest.setColorId(ContextCompat.getColor(this, R.color.color_yellow))
        listLowest.adapter = adapterLowest
        listLowest.isUserInputEnabled = true
        listLowest.orientation = RecyclerView.VERTICAL
    }


    /**
     * Dispatches on the clicked view's id. Pickers report back through the onYearSelected and
     * onMonthSelected callbacks or, for sections, through the lambda below.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.layoutTimeScore -> {  //选择年
                DialogUtil.showYearDialog(this, this)
            }
            // The lambda parameter sectionId shadows the field, so this.sectionId is needed to
            // store the choice. Picking "all sections" hides the detail layout. Only the report is
            // refetched, because the score query does not depend on the section.
            R.id.tvSctionReport -> {  //选择段
                SectionUtil.showDialog(
                    this,
                    this
                ) { sectionName, sectionId ->
                    tvSctionReport.text = sectionName
                    tvSctionPoint.text = "$sectionName："
                    this.sectionId = sectionId
                    if (sectionName == getString(R.string.all_section))
                        layoutScoreInfo.visibility = View.GONE
                    else
                        layoutScoreInfo.visibility = View.VISIBLE
                    getReportData()
                }
            }
            // The chosen month arrives in onMonthSelected, which rebuilds month and refetches the
            // report.
            R.id.layoutTimeReport -> {  //选择月
                DialogUtil.showMonthDialog(this, this)
            }
        }
    }

    //绘制每月的评分，和每段的问题汇报显示
    private fun showChart() {
        // Both charts get the same base styling: no grid background or bar shadow, no right axis,
        // no zooming, and highlighting of whole bars.
        chartScore.setDrawGridBackground(false)
        chartScore.setDrawBarShadow(false)
        chartScore.axisRight.isEnabled = false
        chartScore.isScaleEnabled = false
        chartScore.setHighlightFullBarEnabled(true)
        chartReport.setDrawValueAboveBar(true)

        chartScore.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        // The marker pops up over a highlighted score bar and shows its value through the integer
        // formatter. Setting chartView lets the marker keep itself inside the chart bounds.
        val customFormatter = IntValueFormatter()  //value格式，整数
        val mv = XYMarkerView(this, customFormatter)
        mv.chartView = chartScore // For bounds control
        chartScore.marker = mv // Set the marker to the chart
        ChartHelper.initChart(this, chartScore)
        ChartHelper.initChartY(this, chartScore.axisLeft)
        // Labels are rotated by -45 degrees and drawn by SlopeXAxisRenderer, which is built from
        // this chart's viewport, x-axis and left-axis transformer.
        chartScore.xAxis.labelRotationAngle = -45f
        chartScore.setXAxisRenderer(
            SlopeXAxisRenderer(
                chartScore.viewPortHandler,
                chartScore.xAxis,
                chartScore.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        // chartReport receives the same styling as chartScore, except that it gets no marker view.
        chartReport.setDrawGridBackground(false)
        chartReport.setDrawBarShadow(false)
        chartReport.axisRight.isEnabled = false
        chartReport.isScaleEnabled = false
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
        chartReport.setXAxisRenderer(
            SlopeXAxisRenderer(
                chartReport.viewPortHandler,
                chartReport.xAxis,
                chartReport.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
    }

    //月度评分图表
    fun updateScore(listScore: List<SectionInfoE>) {
        //最后更新评分标段和最高分，最低分标段
        adapterHighest.setNewData(getMaxMinE(listScore))
        // Ties are kept, so either list can hold several sections. When all scores are equal, both
        // lists contain every section.
        val listLowestOut = getMaxMinE(listScore, false)
        adapterLowest.setNewData(listLowestOut)

        val entries = ArrayList<BarEntry>()
        val listSection = ArrayList<String>()
        var maxNum = 0f
        // Bar i sits at x = i and is labelled with that section's organ name. section_left_score
        // must parse as a float, or this loop throws.
        for (i in listScore.indices) {
            if (listScore[i].section_left_score.toFloat() > maxNum) maxNum =
                listScore[i].section_left_score.toFloat()  //求最大值
            val val1 = listScore[i].section_left_score.toFloat() //标段得分
            entries.add(BarEntry(i.toFloat(), val1))
            listSection.add(listScore[i].organ)
        }

        var set1: BarDataSet?
        chartScore.axisLeft.resetAxisMaximum()
        // On a reload the existing dataset is reused and only its values are replaced, so its
        // colors and formatter survive. On the first load a new dataset is created and styled.
        // Either way it is wrapped in a new BarData below.
        if (chartScore.data != null && chartScore.data.dataSetCount > 0) { //再次加载时更新数据
            set1 = chartScore.data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(entries.toList())
            chartScore.data.notifyDataChanged()
            chartScore.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(entries, "barScore")
            //设置渐变色
            set1.gradientColors = mutableListOf(gradientColorBlue, gradientColorPink)
            set1.highLightColor = ContextCompat.getColor(this, R.color.color_tv_aux)
            set1.isHighlightEnabled = true
            // Values are not drawn on the bars; a value appears only in the marker when a bar is
            // highlighted.
            set1.setDrawValues(false)
            set1.valueFormatter = OnePointValueFormatter()
            set1.valueTextSize = 12f
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        // Bars are one x unit apart, so a width of 0.6 leaves a gap of 0.4 between neighbours.
        var data = BarData(dataSets)
        data.barWidth = .6f

        chartScore.data = data
        var widthBar: Float?
        val scale: Float?
        if (listSection.size > 12) {
            scale = scaleNum(listSection.size, 0.1f)
            widthBar = listSection.size * 1f
        } else {
            widthBar = listSection.size * 1f
            scale = 1f
        }

        // An axis maximum of n leaves room to the right of the last bar, which is centred at n -
        // 1.
        chartScore.xAxis.setAxisMaximum(widthBar!!)

        // refresh installs this matrix as the viewport's touch matrix. The zoom is therefore
        // absolute on every reload and does not build up across reloads.
        val matrix = Matrix()
        matrix.postScale(scale!!, 1f) //第一个参数w轴放大倍数，第二个参数h轴放大倍数
        chartScore!!.viewPortHandler.refresh(matrix, chartScore, false)

        // Labels are looked up by bar index in listSection. A label count equal to the number of
        // entries asks for one label per bar.
        chartScore.xAxis.valueFormatter = IndexAxisValueFormatter(listSection)
        chartScore.xAxis.setLabelCount(entries.size, false)
        chartScore.postInvalidate()
    }

    /**
     * Parses through BigDecimal, so empty or non-numeric text throws NumberFormatException.
     * Examples: "-3.5" becomes "3.5%  ↓", "12" becomes "12.0%  ↑", and "0" becomes "0.0%".
     */
    private fun getPercent(numStr: String): String {
        val num = BigDecimal(numStr).toDouble()
        return if (num > 0) "${abs(num)}%  ↑" else if (num < 0) "${abs(num)}%  ↓" else "${abs(num)}%"
    }

    //月度问题汇总图表
    fun updateReport(listAll: List<AllSectionInfoE>) {
        // An empty result leaves the chart and all text views as they were.
        if (listAll.isEmpty()) return
        // Only the last element of the list feeds the report.
        val allSectionInfoE = listAll[listAll.size - 1]
        var itemOk: AllSectionInfoListE? = null
        var itemFail: AllSectionInfoListE? = null
        var itemRecheck: AllSectionInfoListE? = null
        // If two items share a result code, the later one wins. A missing result 1, 2 or 3 is
        // shown as 0 in the labels below.
        for (item in allSectionInfoE!!.list) {
            if (item.daily_inspection_result == 1) itemOk = item
            if (item.daily_inspection_result == 2) itemFail = item  //口头警告
            if (item.daily_inspection_result == 3) itemRecheck = item
        }
        //按类型取各项数量
        var v1 = 0
        var v2 = 0
        var v3 = 0
        var v4 = 0
        var v5 = 0
        // msp keys "1", "2", "3", "6" and "7" fill v1 to v5. Other keys are ignored and missing
        // keys leave a 0. A value that is not a Number throws ClassCastException.
        for ((key, value1) in allSectionInfoE.msp) {
            when (key) {
                "1" -> v1 = (value1 as Number).toInt()
                "2" -> v2 = (value1 as Number).toInt()
                "3" -> v3 = (value1 as Number).toInt()
                "6" -> v4 = (value1 as Number).toInt()
                "7" -> v5 = (value1 as Number).toInt()
            }
        }
        // The order here is c, then v1 to v5, which matches the six entries of xValuesReport one
        // to one.
        val values = arrayListOf(allSectionInfoE.c, v1, v2, v3, v4, v5)
        val entries = ArrayList<BarEntry>()
        val listSection = ArrayList<String>()
        var maxNum = 0f
        for (i in values.indices) {
            val d = values[i].toFloat()
            if (d > maxNum) maxNum = d
            entries.add(BarEntry(i.toFloat(), d))
            listSection.add(getString(xValuesReport[i]))
        }
        var set1: BarDataSet?
        chartReport.axisLeft.resetAxisMaximum()
        // The report chart uses the same reuse-or-create step as updateScore.
        if (chartReport.data != null && chartReport.data.dataSetCount > 0) { //再次加载时更新数据
            set1 = chartReport.data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(entries.toList())
            chartReport.data.notifyDataChanged()
            chartReport.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(entries, "barReport")
            //设置渐变色
            set1.gradientColors = mutableListOf(gradientColorYellow, gradientColorPink)
            set1.highLightColor = ContextCompat.getColor(this, R.color.color_tv_aux)
            set1.isHighlightEnabled = true
            // Unlike the score chart, counts are drawn above each bar as whole numbers.
            set1.setDrawValues(true)
            set1.valueFormatter = IntValueFormatter()  //保留0位小数
            set1.valueTextSize = 12f
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        var data = BarData(dataSets)
        data.barWidth = .6f

        chartReport.data = data
        var widthBar: Float?
        val scale: Float?
        if (listSection.size > 12) {
            scale = scaleNum(listSection.size, 0.1f)
            widthBar = listSection.size * 1f
        } else {
            widthBar = listSection.size * 1f
            scale = 1f
        }

        chartReport.xAxis.setAxisMaximum(widthBar!!)

        val matrix = Matrix()
        matrix.postScale(scale!!, 1f) //第一个参数w轴放大倍数，第二个参数h轴放大倍数
        chartReport!!.viewPortHandler.refresh(matrix, chartReport, false)

        chartReport.xAxis.valueFormatter = IndexAxisValueFormatter(listSection)
        chartReport.xAxis.setLabelCount(entries.size, false)

        chartReport.postInvalidate()

        //第一条
        tvInspectionPassCounts.text = "${itemOk?.cc ?: 0}次"
        // When a result code is missing, its count and ratio show 0, and the "0" string given to
        // getPercent shows as "0.0%".
        tvPassPercent.text = "${itemOk?.cc_ration ?: 0}%"
        tvComparePassPercent.text = "${getPercent(itemOk?.cc_float ?: "0")}"

        //第二条
        tvSpeakWarnCounts.text = "${itemFail?.cc ?: 0}次"
        tvWarnPercent.text = "${itemFail?.cc_ration ?: 0}%"
        tvCompareWarnPercent.text = "${getPercent(itemFail?.cc_float ?: "0")}"

        //第三条
        tvCheckRectifyCounts.text = "${itemRecheck?.cc ?: 0}次"
        tvRectifyPercent.text = "${itemRecheck?.cc_ration ?: 0}%"
        tvCompareRectifyPercent.text = "${getPercent(itemRecheck?.cc_float ?: "0")}"


        // The pass and fail counts after rectification come straight from the summary, not from
        // the per-result items.
        tvCheckRectifyPassCounts.text = "${allSectionInfoE.cp}次"
        tvCheckRectifyPassNotCounts.text = "${allSectionInfoE.ncp}次"

        //隐患次数统计
        tvNoticeReport.text = getChangeNoticeStr(allSectionInfoE)
        // A blank total_sub_score is shown as "0分" instead of an empty value.
        tvOutScore.text = "${allSectionInfoE.total_sub_score.takeIf { it.isNotBlank() } ?: "0"}分"
        tvSoFarScore.text = getChangeScoreStr(allSectionInfoE)
    }

    /**
     * Builds the notice sentence from a prefix holding the year and month, then the current
     * section name, then four formatted count fragments. Each fragment is passed to matcherKeyword
     * together with its count text and its own color.
     */
    private fun getChangeNoticeStr(info: AllSectionInfoE): SpannableStringBuilder {
        val ss = SpannableStringBuilder()
        // month must be at least 6 characters long, or substring throws. A month ending in "-03"
        // gives monthInt 3, because toInt drops the leading zero.
        val year = month.substring(0, 4)
        val monthInt = month.substring(5).toInt()
        // Formats with the default locale, filling the resource's placeholders with the year
        // string and then the integer month.
        val s0 = java.lang.String.format(
            getString(R.string.quality_notice_s0),
            year, monthInt
        )
        val s1 = "${info.c}次"
        val s11 =
            java.lang.String.format(getString(R.string.quality_notice_s1), "${info.c}次")
        val sTitle1 = StringUtil.matcherKeyword(
            s1,
            s11,
            ContextCompat.getColor(this, R.color.color_blue)
        )  //改颜色,全体隐患

        val s2 = "${info.trouble_normal}次"
        val s22 = java.lang.String.format(
            getString(R.string.quality_notice_s2),
            "${info.trouble_normal}次"
        )
        val sTitle2 =
            StringUtil.matcherKeyword(
                s2,
                s22,
                ContextCompat.getColor(this, R.color.color_blue_2)
            )

        val s3 = "${info.trouble_big}次"
        val s33 = java.lang.String.format(
            getString(R.string.quality_notice_s3),
            "${info.trouble_big}次"
        )
        val sTitle3 =
            StringUtil.matcherKeyword(
                s3,
                s33,
                ContextCompat.getColor(this, R.color.color_yellow)
            )

        val s4 = "${info.trouble_very_big}次"
        val s44 = java.lang.String.format(
            getString(R.string.quality_notice_s4),
            "${info.trouble_very_big}次"
        )
        val sTitle4 =
            StringUtil.matcherKeyword(
                s4,
                s44,
                ContextCompat.getColor(this, R.color.color_pink)
            )  //改颜色

        ss.append(s0)
        // The section name is read from tvSctionReport, so it always matches the last picker
        // choice. Fragments 1 and 2 are joined directly, while 3 and 4 are separated by spaces.
        ss.append(tvSctionReport.text.toString().trim()).append(sTitle1).append(sTitle2)
            .append(" ").append(sTitle3)
            .append(" ").append(sTitle4)

        return ss
    }

    /**
     * Builds the score sentence from two formatted fragments, the remaining score in blue and the
     * rank "第n" in yellow, passed in the same way to matcherKeyword.
     */
    private fun getChangeScoreStr(info: AllSectionInfoE): SpannableStringBuilder {
        val ss = SpannableStringBuilder()
        val s1 = "${info.section_left_score}分"
        val s11 = String.format(
            getString(R.string.quality_so_far_score_s1),
            "${info.section_left_score}分"
        )
        val sTitle1 = StringUtil.matcherKeyword(s1, s11, ContextCompat.getColor(this, R.color.color_blue))

        val s2 = "第${info.sorts}"
        val s22 = String.format(getString(R.string.quality_so_far_score_s2), "第${info.sorts}")
        val sTitle2 = StringUtil.matcherKeyword(s2, s22, ContextCompat.getColor(this, R.color.color_yellow))

        ss.append(sTitle1).append(sTitle2)

        return ss
    }

    /**
     * A null date throws at the !! operator, and non-numeric text throws in toInt. Only the score
     * chart is refetched.
     */
    override fun onYearSelected(dateInt: IntArray?, dateStr: Array<String>?, date: String?) {
        tvTimeScore.text = "$date${getString(R.string.year)}"
        yearInt = date!!.toInt()
        getScoreData()
    }

    override fun onMonthSelected(dateInt: IntArray?, dateStr: Array<String>?, date: String?) {
        // Joins the picker's year and month parts with "-", then reads month back from the label
        // so both always agree. A null dateStr throws at the !! operator.
        tvTimeReport.text = "${dateStr!![0]}-${dateStr[1]}"
        month = tvTimeReport.text.toString().trim()
        getReportData()
    }

    /**
     * Score results go to updateScore, which needs initBanner and showChart to have run already.
     */
    override fun setQualityInspectionStatSectionSuc(data: List<SectionInfoE>) {
        updateScore(data)
    }

    /**
     * Report results go to updateReport, which uses only the last element of the list.
     */
    override fun setReportSuc(data: List<AllSectionInfoE>) {
        updateReport(data)
    }


    /**
     * true:获取最高分段，false：最低分段
     */
    private fun getMaxMinE(
        listScore: List<SectionInfoE>,
        isMax: Boolean = true
    ): List<SectionInfoE> {
        // Works in two passes: first find the extreme score, then collect every section whose
        // score equals it, in list order. For scores 90, 95, 95 the max list has two entries and
        // the min list has one. An empty input returns an empty list.
        val list = ArrayList<SectionInfoE>()
        if (listScore.isEmpty()) return list
        if (isMax) {
            var maxCount = listScore[0].section_left_score.toDouble()
            for (i in listScore.indices) {
                if (maxCount < listScore[i].section_left_score.toDouble()) {
                    maxCount = listScore[i].section_left_score.toDouble()
                }
            }
            //获取集合中的值
            for (item in listScore) {
                if (item.section_left_score.toDouble() == maxCount) {
                    list.add(item)
                }
            }
        } else {
            var mixCount = listScore[0].section_left_score.toDouble()
            for (i in listScore.indices) {
                if (mixCount > listScore[i].section_left_score.toDouble()) {
                    mixCount = listScore[i].section_left_score.toDouble()
                }
            }
            //获取集合中的值
            for (item in listScore) {
                if (item.section_left_score.toDouble() == mixCount) {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Used by both charts as the horizontal zoom factor, for example 0.1 × 20 = 2.
     */
    private fun scaleNum(xCount: Int, scalePercent: Float = 0.2f): Float {
        return scalePercent * xCount
    }


}
