/*
 * Shows one of three paged safety lists in a single screen, chosen by the "type" extra. That value
 * picks the title, the adapter, whether the add button shows and which detail screen a row opens.
 * The RefreshRecyclerView calls back here for refresh, load-more and taps. Refresh and load-more
 * set the inherited page counter and ask the presenter for that page, which answers through
 * updateList or loadListError. Event-bus messages tagged for captures and rectifications force the
 * list to refresh, so a change made elsewhere shows up here.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeListComponent
import com.zenvevel.safe.di.module.SafeListModule
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.QuerySafeInspectionReportE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.SafeListContract
import com.zenvevel.safe.mvp.presenter.SafeListPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterRectification
import com.zenvevel.safe.mvp.ui.adapter.AdapterSafeAssessment
import org.simple.eventbus.Subscriber

/**
 * The safety lists by "type": 1 违章抓拍 (a row opens its fine), 2 整改通知 (新增 adds one, a row opens
 * its replies), 3 考核评分 (a row opens the score report).
 */
class SafeListActivity : IBaseActivity<SafeListPresenter>(), SafeListContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    companion object {
        /**
         * Callers must pass 1, 2 or 3, because initData indexes a three-entry title array with
         * type - 1.
         */
        fun newsIntent(activity: Activity, type: Int): Intent = Intent(activity, SafeListActivity::class.java).putExtra("type", type)
    }

    private var type = 1
    private lateinit var listView: RefreshRecyclerView

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeListComponent.builder().appComponent(appComponent).safeListModule(SafeListModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_list

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra falls back to 1, the capture list; for example, type 2 picks the second
        // title, shows tvRight and uses AdapterRectification.
        type = intent.getIntExtra("type", 1)
        setTitle(arrayOf(R.string.safe_violation_photograph, R.string.safe_rectification_notice, R.string.safe_scores_assessment)[type - 1])
        // Only the rectification list offers adding, through btnClick.
        findViewById<TextView>(R.id.tvRight).visibility = if (type == 2) View.VISIBLE else View.GONE
        val adapter = when (type) {
            1 -> AdapterCapture()
            2 -> AdapterRectification()
            else -> AdapterSafeAssessment()
        }
        listView = findViewById(R.id.listView)
        listView.init(LinearLayoutManager(this), adapter, this, this, onItemClickCallBack = this)
    }

    /**
     * Opens the rectification add screen by its route; the add control is shown only when type is
     * 2.
     */
    fun btnClick(view: View) = NavigateUtil.navigation(this, "/safe/RectificationAddActivity")

    override fun onItemClick(position: Int) {
        // The row's class picks the screen: a capture opens ViolationDetailActivity with the whole
        // item, and the other two pass their own id as "id". Rows of any other class are ignored.
        when (val item = listView.getAdappter<Any>()!!.data[position]) {
            is CaptureE -> launchActivity(ViolationDetailActivity.newsIntent(this, item))
            is RectificationE -> launchActivity(Intent(this, RectificationDetailActivity::class.java).putExtra("id", item.rectify_id))
            is QuerySafeInspectionReportE -> launchActivity(Intent(this, SafeAssessmentDetailActivity::class.java).putExtra("id", item.report_id))
        }
    }

    @Subscriber(tag = "refresh_capture")
    fun onFined(any: Any) = listView.forceRefresh()

    @Subscriber(tag = "update_rectification_list")
    fun onRectificationChanged(any: Any) = listView.forceRefresh()

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page moves on before the check, so with pageCount 3 pages 1 and 2 load and the step
        // to 3 marks the list as having no more.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        // Nothing is requested while the presenter is still null.
        mPresenter?.query(type, page)
    }

    override fun loadListError() = listView.loadFail()

    override fun updateList(ext: NetListExt<*>) {
        // Stores the server's page total, which onLoadMore compares against.
        pageCount = ext.total_pages
        listView.notifyData(ext.result)
    }

    /** A capture: what was caught, where and when, and whether it has been fined. */
    private class AdapterCapture : BaseAdapter<CaptureE>(R.layout.safe_item_list_1) {
        /**
         * Fills the shared list-row layout with capture fields; status 1 shows the fined label and
         * any other value the not-fined one.
         */
        override fun convert(helper: BaseViewHolder, item: CaptureE) {
            helper.setText(R.id.tvTitle, item.smart_capture_content).setText(R.id.tvObjectDesc, R.string.safe_capture_place)
                .setText(R.id.tvObject, item.smart_addr).setText(R.id.tvDateDesc, R.string.safe_capture_time)
                .setText(R.id.tvDate, item.smart_capture_time).setGone(R.id.tvType, true)
                .setText(R.id.tvType, if (item.smart_capture_status == 1) R.string.safe_fined else R.string.safe_not_fined)
        }
    }
}
