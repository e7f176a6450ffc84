/*
 * Three tabs of the quality home, built on one abstract list fragment. The base sets up the
 * refreshable list and the top button in onLazyLoad and uses page and pageCount for paging. It
 * reloads from the first page when a screen it started returns RESULT_OK, or when an
 * update_inspection_list event arrives. Subclasses supply the adapter, button text and target
 * screen, and implement loadListData by asking their presenter for the current page. The presenter
 * answers through updateList, which calls show to store the page count and hand the rows to the
 * list. Row clicks open a screen with the row's id under the "id" extra.
 */
package com.zenvevel.quality.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessComponent
import com.zenvevel.quality.di.component.DaggerQualityAssessmentComponent
import com.zenvevel.quality.di.component.DaggerQualityInspectionComponent
import com.zenvevel.quality.di.module.ProcessModule
import com.zenvevel.quality.di.module.QualityAssessmentModule
import com.zenvevel.quality.di.module.QualityInspectionModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.mvp.contract.QualityAssessmentContract
import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.mvp.presenter.ProcessPresenter
import com.zenvevel.quality.mvp.presenter.QualityAssessmentPresenter
import com.zenvevel.quality.mvp.presenter.QualityInspectionPresenter
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity
import com.zenvevel.quality.mvp.ui.activity.ProcessAdd2Activity
import com.zenvevel.quality.mvp.ui.activity.ProcessApproval2Activity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetail2Activity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailApprovalActivity
import com.zenvevel.quality.mvp.ui.activity.QualityAssessmentDetailActivity
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity
import com.zenvevel.quality.mvp.ui.activity.QualityReportActivity
import com.zenvevel.quality.mvp.ui.adapter.AdapterProcessInspection
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityAssessment
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityInspection
import kotlinx.android.synthetic.main.quality_fragment_list.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

/**
 * A tab of the quality home: a paged list whose row opens its screen, and a top button ([addText])
 * that opens [addScreen] when the account may (upload right of [module]; none: always).
 */
abstract class QualityListFragment<P : IPresenter> : IBaseFragment<P>(), BaseListView, RefreshRecyclerView.OnRefreshCallBack,
    RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    protected abstract val adapter: BaseQuickAdapter<*, *>
    protected abstract val addText: Int
    protected abstract val addScreen: Class<*>
    protected open val module: ModuleParentEng? = null

    override fun useEventBus() = true

    override fun initView() = R.layout.quality_fragment_list

    override fun onLazyLoad() {
        tvAdd.setText(addText)
        tvAdd.setOnClickListener {
            // module is copied to a local so the null check can smart-cast; an open property
            // cannot be smart-cast directly.
            val m = module
            // Request code 1 ties the result back to onActivityResult. On the permission path the
            // screen starts only when ok is true; otherwise the tap does nothing. context!! throws
            // if the fragment is detached.
            if (m == null) startActivityForResult(Intent(context, addScreen), 1)
            else PermissionOperateUtil.queryPermission(context!!, m, PermissionOperateUtil.Action.UPLOAD) { ok -> if (ok) startActivityForResult(Intent(context, addScreen), 1) }
        }
        // The fragment itself serves as the refresh, load-more and item-click callback.
        listView.init(LinearLayoutManager(context), adapter, this, this, onItemClickCallBack = this)
    }

    /**
     * Every row screen gets request code 1, the same as the add button, so a RESULT_OK from either
     * one refreshes the list.
     */
    protected fun open(screen: Class<*>, id: Int) = startActivityForResult(Intent(context, screen).putExtra("id", id), 1)

    /** A screen it opened added, approved or rejected a row (RESULT_OK): reload from the first page. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // view != null skips the refresh when the fragment's view is gone, since listView is
        // looked up from that view.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && view != null) listView.forceRefresh()
    }

    override fun onRefresh() {
        // Pages start at 0, so every refresh requests page 0 first.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // page is incremented before the check. With pageCount 3, pages 0, 1 and 2 load; the next
        // call sets page to 3 and marks the list as having no more.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListError() {
        listView.loadFail()
    }

    protected fun <T> show(ext: NetListExt<T>) {
        // Every response overwrites pageCount, so a later page with a different total_pages moves
        // the point where loading stops.
        pageCount = ext.total_pages
        listView.notifyData(ext.result)
    }

    /** An inspection, score or approval changed somewhere: reload from the first page. */
    @Subscriber(tag = "update_inspection_list")
    fun onListChanged(o: EventBusObject<*>) {
        // The same view guard as in onActivityResult: an event arriving after the view is
        // destroyed is ignored.
        if (view != null) listView.forceRefresh()
    }
}

/** 日常巡检: the daily inspections, newest first. */
class QualityInspectionFragment : QualityListFragment<QualityInspectionPresenter>(), QualityInspectionContract.View {
    @Inject
    lateinit var adapterInspection: AdapterQualityInspection
    /**
     * This is a getter, not a stored value, because adapterInspection is injected only in
     * setupFragmentComponent. A stored value would read the lateinit field during construction,
     * before it is set.
     */
    override val adapter get() = adapterInspection
    override val addText = R.string.quality_add
    override val addScreen: Class<*> = AddQualityDailyInspectionActivity::class.java
    override val module = ModuleParentEng.QualityDailyInspection

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerQualityInspectionComponent.builder().appComponent(appComponent)
            .qualityInspectionModule(QualityInspectionModule(this)).build().inject(this)
    }

    override fun loadListData() {
        // Organ node 0 is sent on every request; only the page changes.
        mPresenter?.query(0, page)
    }

    /**
     * position indexes adapterInspection.data directly, and the row's daily_inspection_id becomes
     * the "id" extra.
     */
    override fun onItemClick(position: Int) = open(QualityInspectionDetailActivity::class.java, adapterInspection.data[position].daily_inspection_id)

    override fun updateList(ext: NetListExt<DailyQualityInspectionE>) = show(ext)
}

/** 质量考核: the scores taken off the sections; the top button opens the statistics. */
class QualityAssessmentFragment : QualityListFragment<QualityAssessmentPresenter>(), QualityAssessmentContract.View {
    @Inject
    lateinit var adapterAssessment: AdapterQualityAssessment
    override val adapter get() = adapterAssessment
    /**
     * The top button here opens the statistics screen. There is no module override, so no
     * permission is asked.
     */
    override val addText = R.string.quality_statistics
    override val addScreen: Class<*> = QualityReportActivity::class.java

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerQualityAssessmentComponent.builder().appComponent(appComponent)
            .qualityAssessmentModule(QualityAssessmentModule(this)).build().inject(this)
    }

    override fun loadListData() {
        mPresenter?.query(0, page)
    }

    /**
     * The row's report_id becomes the "id" extra.
     */
    override fun onItemClick(position: Int) = open(QualityAssessmentDetailActivity::class.java, adapterAssessment.data[position].report_id)

    override fun updateList(ext: NetListExt<QueryQualityInspectionReportE>) = show(ext)
}

/**
 * 工序报验: the procedure inspections. A row opens its approval for its approver while pending, its
 * pending detail for others, and its detail with the approval once decided.
 */
class ProcessFragment : QualityListFragment<ProcessPresenter>(), ProcessContract.View {
    @Inject
    lateinit var adapterProcess: AdapterProcessInspection
    override val adapter get() = adapterProcess
    override val addText = R.string.quality_add
    override val addScreen: Class<*> = ProcessAdd2Activity::class.java
    override val module = ModuleParentEng.ProcedureInspect

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerProcessComponent.builder().appComponent(appComponent)
            .processModule(ProcessModule(this)).build().inject(this)
    }

    override fun loadListData() {
        mPresenter?.query(0, page)
    }

    override fun onItemClick(position: Int) {
        val e = adapterProcess.data[position]
        // Worked cases: a row with status 2 opens ProcessDetail2Activity whoever taps it. A
        // pending row with checker 12 opens the approval screen when the stored accountId is 12,
        // and the pending detail when it is 7.
        open(when {
            e.procedure_inspect_status != 0 -> ProcessDetail2Activity::class.java
            e.procedure_inspect_checker == DataHelper.getIntergerSF(context, "accountId") -> ProcessApproval2Activity::class.java
            else -> ProcessDetailApprovalActivity::class.java
        }, e.procedure_inspect_id)
    }

    override fun updateList(ext: NetListExt<ProcedureInspectEntity>) = show(ext)
}
