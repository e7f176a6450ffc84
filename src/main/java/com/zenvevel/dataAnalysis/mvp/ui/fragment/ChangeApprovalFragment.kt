/*
 * Shows change-approval statistics for one selected section: a four-slice pie chart with four
 * labelled totals at the top, and a list of summary rows below. initData configures the chart,
 * sets the starting section, wires the section picker and attaches the injected adapter to the
 * recycler. onLazyLoad asks the presenter for statistics of the current sectionId, and the
 * presenter answers through setQueryChangeManageChangeStatSuc. That callback fills the header and
 * chart, then hands the same entity to setChangeManageData for the list. sectionId is the only
 * state shared between the picker callback and the loader.
 */
package com.zenvevel.dataAnalysis.mvp.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.dataAnalysis.R
import com.zenvevel.dataAnalysis.di.component.DaggerChangeApprovalComponent
import com.zenvevel.dataAnalysis.di.module.ChangeApprovalModule
import com.zenvevel.dataAnalysis.mvp.contract.ChangeApprovalContract
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageChildList
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageData
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageEntity
import com.zenvevel.dataAnalysis.mvp.presenter.ChangeApprovalPresenter
import com.zenvevel.dataAnalysis.mvp.ui.adapter.ChangeApprovalAdapter
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.data_analysis_fragment_change_approval.*
import javax.inject.Inject

class ChangeApprovalFragment : IBaseFragment<ChangeApprovalPresenter>(), ChangeApprovalContract.View {

    /**
     * Filled by the Dagger component built in setupFragmentComponent, so it must not be read
     * before injection or the lateinit access throws.
     */
    @Inject
    lateinit var changeApprovalAdapter: ChangeApprovalAdapter
    /**
     * Section whose statistics are queried; starts at 0, is replaced by organIdDefault in initData
     * and later by each picker choice.
     */
    private var sectionId: Int = 0
    /**
     * Integer stored through DataHelper under the key permission_node_id, read once when the
     * fragment object is constructed.
     */
    private var organIdDefault =
        DataHelper.getIntergerSF(context, "permission_node_id")

    companion object {
        // Takes no arguments; every piece of state is set up later in initData.
        fun newInstance(): ChangeApprovalFragment {
            return ChangeApprovalFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the component with a module wrapping this fragment as the contract View, then
        // injects this instance.
        DaggerChangeApprovalComponent.builder().appComponent(appComponent)
                .changeApprovalModule(ChangeApprovalModule(this)).build().inject(this)
    }

    override fun initView(): Int = R.layout.data_analysis_fragment_change_approval

    /**
     * Chart setup runs first, and sectionId gets its default before any load can read it; the
     * adapter is attached here so later setNewData calls have a target.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initBarChart()
        sectionId = organIdDefault
        sectionLl.setOnClickListener {
            // After the dialog returns a choice, the name is shown, the id is stored and
            // onLazyLoad runs at once, so the data follows the new section without waiting for
            // another lazy-load trigger.
            SectionUtil.showDialog(mContext, this) { name, id ->
                dateTypeTv.text = name
                sectionId = id
                onLazyLoad()
            }
        }

        myRecycler.layoutManager = LinearLayoutManager(activity)
        myRecycler.adapter = changeApprovalAdapter
    }

    override fun onLazyLoad() {
        // Nothing is requested while mPresenter is null; results arrive in
        // setQueryChangeManageChangeStatSuc.
        mPresenter?.queryChangeManageChangeStat(sectionId)
    }

    private fun initBarChart() {
        // Solid pie without a centre hole; description and legend are off because the type names
        // and amounts are shown in separate text views.
        myChart.setDrawHoleEnabled(false)
        myChart.description.isEnabled = false
        myChart.legend.isEnabled = false
        myChart.setLogEnabled(true)
    }

    /**
     * Returns chart data only for exactly four values and null for any other count. Colours match
     * entries by index, in the same order as the main, A, B and C header views. Example: [40, 30,
     * 20, 10] gives four slices labelled 40.0%, 30.0%, 20.0% and 10.0%.
     */
    private fun initChartData(list: ArrayList<Float>): PieData? {
        if (list.size == 4) {
            val entries = ArrayList<PieEntry>()
            entries.add(PieEntry(list[0], ""))
            entries.add(PieEntry(list[1], ""))
            entries.add(PieEntry(list[2], ""))
            entries.add(PieEntry(list[3], ""))

            val mColors = ArrayList<Int>()
            mColors.add(resources.getColor(R.color.color_gradual_a_end))
            mColors.add(resources.getColor(R.color.gradient_green_less))
            mColors.add(resources.getColor(R.color.color_yellow_2))
            mColors.add(resources.getColor(R.color.gradient_pink_less))


            // Entry labels and the set label are empty, so each slice shows only its formatted
            // value.
            val dataSet = PieDataSet(entries, "")
            dataSet.valueFormatter = object : ValueFormatter() {
                // Appends a percent sign to the Float's default text, so 12.5 prints as 12.5% and
                // 0 as 0.0%.
                override fun getFormattedValue(value: Float): String {
                    return "$value%"
                }
            }
            dataSet.valueTextSize = 14f
            dataSet.valueTextColor = resources.getColor(R.color.white)
            dataSet.colors = mColors
            return PieData(dataSet)
        }
        return null
    }

    /**
     * Handles three cases: an empty project_money list zeroes the four amount texts; exactly four
     * items fill type names, amounts and percentages; any other size draws four zero slices and
     * leaves every text view unchanged. Each change_history_percent must be numeric text, because
     * toFloat is applied to it.
     */
    override fun setQueryChangeManageChangeStatSuc(t: ChangeManageEntity) {
        val list = ArrayList<Float>()
        //顶部饼图
        if (t.project_money.isEmpty()) {
            mainNumberTv.text = "0"
            ANumberTv.text = "0"
            BNumberTv.text = "0"
            CNumberTv.text = "0"
            // Four zeros keep initChartData's size check passing, so the old chart is replaced
            // with zero slices rather than with null. The type-name views keep their previous
            // text.
            for (i in 0 until 4) {
                list.add(0f)
            }
            myChart.data = initChartData(list)
            myChart.invalidate()
        } else {
            if (t.project_money.size == 4) {
                mainTv.text = t.project_money[0].change_type
                ATv.text = t.project_money[1].change_type
                BTv.text = t.project_money[2].change_type
                CTv.text = t.project_money[3].change_type

                mainNumberTv.text = t.project_money[0].change_history_project_money_all
                ANumberTv.text = t.project_money[1].change_history_project_money_all
                BNumberTv.text = t.project_money[2].change_history_project_money_all
                CNumberTv.text = t.project_money[3].change_history_project_money_all

                list.add(t.project_money[0].change_history_percent.toFloat())
                list.add(t.project_money[1].change_history_percent.toFloat())
                list.add(t.project_money[2].change_history_percent.toFloat())
                list.add(t.project_money[3].change_history_percent.toFloat())
            } else {
                // Padding to four values keeps the chart non-null even when the server returns an
                // unexpected number of types.
                list.add(0f)
                list.add(0f)
                list.add(0f)
                list.add(0f)
            }

            // invalidate is needed so the chart redraws with the newly assigned data.
            myChart.data = initChartData(list)
            myChart.invalidate()
        }
        //底部列表
        setChangeManageData(t)
    }

    /**
     * Builds up to four rows in a fixed order: change count, change amount, approval count,
     * approval amount. A row is added only when its per-type list has exactly four entries, so
     * rows can be missing and the list can even be empty. Count rows use the individual unit,
     * money rows use thousand_yuan.
     */
    private fun setChangeManageData(t: ChangeManageEntity) {
        val list = ArrayList<ChangeManageData>()

        //变更次数
        val changeCounts = t.change_counts
        if (changeCounts.change_type_count_list.size == 4) {
            val listChild = ArrayList<ChangeManageChildList>()
            changeCounts.change_type_count_list.forEach {
                listChild.add(
                    ChangeManageChildList(
                        it.change_type,
                        it.change_history_change_counts_all,
                        getString(R.string.individual)
                    )
                )
            }

            // For the two change rows, the three rate fields are empty strings and the trailing
            // flag is not passed.
            list.add(
                ChangeManageData(
                    getString(R.string.data_analysis_total_changes),
                    changeCounts.change_history_change_counts_all,
                    getString(R.string.individual),
                    "",
                    "",
                    "",
                    listChild
                )
            )
        }

        //变更金额
        val changeMoney = t.change_money

        if (changeMoney.change_type_money_list.size == 4) {
            val listChild = ArrayList<ChangeManageChildList>()
            changeMoney.change_type_money_list.forEach {
                listChild.add(
                    ChangeManageChildList(
                        it.change_type,
                        it.change_history_change_money_all,
                        getString(R.string.thousand_yuan)
                    )
                )
            }
            list.add(
                ChangeManageData(
                    getString(R.string.data_analysis_total_change_amount),
                    changeMoney.change_history_change_money_all,
                    getString(R.string.thousand_yuan),
                    "",
                    "",
                    "",
                    listChild
                )
            )
        }

        //批复次数
        val allowCounts = t.allow_counts
        if (allowCounts.change_type_count_list.size == 4) {
            val listChild = ArrayList<ChangeManageChildList>()
            allowCounts.change_type_count_list.forEach {
                listChild.add(
                    ChangeManageChildList(
                        it.change_type,
                        it.change_history_change_counts_allow,
                        getString(R.string.individual)
                    )
                )
            }

            // The approval rows add a rate label, the percent value and the percentage unit, and
            // pass true as the last argument.
            list.add(
                ChangeManageData(
                    getString(R.string.data_analysis_reply_number),
                    allowCounts.change_history_change_counts_allow,
                    getString(R.string.individual),
                    getString(R.string.data_analysis_reply_rate),
                    allowCounts.change_history_percent,
                    getString(R.string.percentage),
                    listChild,
                    true
                )
            )
        }

        //批复金额
        val allowMoney = t.allow_money
        if (allowMoney.change_type_count_list.size == 4) {
            val listChild = ArrayList<ChangeManageChildList>()
            allowMoney.change_type_count_list.forEach {
                listChild.add(
                    ChangeManageChildList(
                        it.change_type,
                        it.change_history_change_money_allow,
                        getString(R.string.thousand_yuan)
                    )
                )
            }

            list.add(
                ChangeManageData(
                    getString(R.string.data_analysis_reply_money),
                    allowMoney.change_history_change_money_allow,
                    getString(R.string.thousand_yuan),
                    getString(R.string.data_analysis_reply_rate),
                    allowMoney.change_history_percent,
                    getString(R.string.percentage),
                    listChild,
                    true
                )
            )
        }

        // Replaces the adapter's whole data set, so rows from a previous section never linger.
        changeApprovalAdapter.setNewData(list)

    }

}
