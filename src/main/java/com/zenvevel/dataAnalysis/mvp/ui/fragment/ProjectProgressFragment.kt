/*
 * Shows a paged list of project schedule rows and three summary figures (contract quantity,
 * completed quantity, completion rate), filtered by a period type and, for the first type, a
 * chosen month. Picking a type or a month calls onLazyLoad, which forces the recycler to refresh;
 * onRefresh sets page to 0 and loadListData asks the presenter for data. The presenter answers
 * through setProjectScheduleList for paged rows, setProjectScheduleList1 for one unpaged list, or
 * setProjectScheduleSum for totals. The page and pageCount counters are shared between these
 * callbacks and onLoadMore.
 */
package com.zenvevel.dataAnalysis.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.dataAnalysis.R
import com.zenvevel.dataAnalysis.di.component.DaggerProjectProgressComponent
import com.zenvevel.dataAnalysis.di.module.ProjectProgressModule
import com.zenvevel.dataAnalysis.mvp.contract.ProjectProgressContract
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectSchedule
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSum
import com.zenvevel.dataAnalysis.mvp.presenter.ProjectProgressPresenter
import com.zenvevel.dataAnalysis.mvp.ui.adapter.ProjectProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.data_analysis_fragment_project_progress.*
import javax.inject.Inject

class ProjectProgressFragment : IBaseFragment<ProjectProgressPresenter>(), ProjectProgressContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    @Inject
    lateinit var projectProgressAdapter: ProjectProgressAdapter

    /**
     * This is read once, on first use.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }


    companion object {
        fun newInstance(): ProjectProgressFragment {
            val fragment = ProjectProgressFragment()
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerProjectProgressComponent.builder()
                .appComponent(appComponent)
                .projectProgressModule(ProjectProgressModule(this))
                .build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.data_analysis_fragment_project_progress
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults the month to the current yyyy-MM, so the first query already has a month
        // string.
        dateTv.text = TimeUtil.getCurrentTime("yyyy-MM")

        dateTypeRl.setOnClickListener {
            val typeList = resources.getStringArray(R.array.data_analysis_time_type).toList()
            DialogUtil.showSinglePickDialog(mContext, "", typeList) { selStr, selIndex ->
                dateTypeTv.text = selStr
                // Only index 0 uses a month, so the month row is shown only for it. Its visibility
                // later becomes the first argument of queryData.
                if (selIndex == 0) {
                    dateRl.visibility = View.VISIBLE
                } else {
                    dateRl.visibility = View.GONE
                }
                // Reloads from the first page with the new filter, through forceRefresh and then
                // onRefresh.
                onLazyLoad()

            }
        }

        dateRl.setOnClickListener {
            // activity!! throws if the fragment is no longer attached when the row is tapped.
            DialogUtil.showMonthDialog(activity!!, DatePickerMonthDialog.OnMonthSelectedListener { year, month, yearMonth ->
                dateTv.text = yearMonth
                onLazyLoad()
            })
        }
        //配置recyclerView
        myRecycler.init(androidx.recyclerview.widget.LinearLayoutManager(activity), projectProgressAdapter, this, this, false)


    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }


    override fun loadListData() {
        // The month text is sent even when the month row is hidden; the visibility flag tells the
        // presenter whether to use it.
        mPresenter?.queryData(dateRl.visibility == View.VISIBLE, dateTv.text.toString(), organIdDefault, page)
    }


    override fun loadListError() {
        myRecycler.loadFail()
    }


    override fun onLoadMore() {
        // page is raised before the check. With pageCount 3, after pages 0, 1 and 2 it becomes 3,
        // and setNoMore is called instead of a request.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            myRecycler.setNoMore()
        }
    }


    override fun onRefresh() {
        // Pages are zero-based, so a refresh always requests page 0.
        page = 0
        loadListData()
    }

    /**
     * 进行数据处理,满足[列表合计和]界面的数据要求
     */
    private fun getTotalCounts(list: List<ProjectSchedule>) {
        var totalNum = 0.0
        var number = 0.0
        for (schedule in list) {
            totalNum += schedule.count_amount.toDouble()
            number += schedule.completion_amount.toDouble()

        }
        // The rate goes through setNoZero to trim trailing zeros and is then shown with a "%"
        // suffix.
        val percentDouble2 = NumberUtil.getPercentDouble2(totalNum, number, 2)
        //保留两位小数并去掉两位小数之后零
        val rate = NumberUtil.setNoZero(percentDouble2.toString())
        measurementRateTv.text = "$rate%"
        totalNumberTv.text = NumberUtil.setDecimalNoZero(number, 2)//计量日期内的完成数量
        scheduleNumberTv.text = NumberUtil.setDecimalNoZero(totalNum, 2) // 合同数量总和

    }

    override fun setProjectScheduleList(ext: NetListExt<ProjectSchedule>) {
        pageCount = ext.total_pages

        // Totals are computed before the sort; the order does not change the sums. The sort is
        // ascending by count_amount and covers this page only.
        getTotalCounts(ext.result)

        ext.result = ext.result.sortedBy { it.count_amount.toDouble() }

        myRecycler.notifyData(ext.result)
    }

    override fun setProjectScheduleList1(ext: MutableList<ProjectSchedule>) {
        // With pageCount 1, the next onLoadMore makes page 1, which is not below 1, so setNoMore
        // is called.
        pageCount = 1
        getTotalCounts(ext)
        myRecycler.notifyData(ext)

    }

    override fun setProjectScheduleSum(t: NetListExt<ProjectScheduleSum>) {
        // An empty result shows zeros in all three summary fields.
        if (t.result.isEmpty()) {
            measurementRateTv.text = "0%"
            scheduleNumberTv.text = "0"
            totalNumberTv.text = "0"
            return
        }
        val projectScheduleSum = t.result[0]
        // A missing count also resets the completed amount to "0", so the later !! conversions
        // have values.
        if (projectScheduleSum.count_amount.isNullOrEmpty()) {
            projectScheduleSum.count_amount = "0"
            projectScheduleSum.completion_amount = "0"

        }

        // This is a plain string comparison, so a value such as "0.00" still goes to the rate
        // calculation.
        if (projectScheduleSum.completion_amount == "0") {
            measurementRateTv.text = "0%"

        } else {
            val percentDouble2 = NumberUtil.getPercentDouble2(projectScheduleSum.count_amount!!.toDouble(), projectScheduleSum.completion_amount!!.toDouble(), 2)
            //保留两位小数并去掉两位小数之后零
            val rate = NumberUtil.setNoZero(percentDouble2.toString())
            measurementRateTv.text = rate + "%"
        }

        // The sums are shown as raw strings here, unlike getTotalCounts, which formats them with
        // setDecimalNoZero.
        scheduleNumberTv.text = projectScheduleSum.count_amount
        totalNumberTv.text = projectScheduleSum.completion_amount

    }


}
