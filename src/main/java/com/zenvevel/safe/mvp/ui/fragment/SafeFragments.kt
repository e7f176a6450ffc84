/*
 * Several paged safety lists built on one base fragment. SafeListFragment sets up the
 * RefreshRecyclerView on lazy load and keeps the organisation filter in organNode. It turns
 * refresh and load-more into calls to the subclass's query, which asks its presenter for organNode
 * and page, and the presenter's list callback ends in showPage. Subclasses with a nonzero request
 * code open the organisation chooser from tvOrgan, and the choice comes back as a SafeEvent on
 * that subclass's own event-bus tag, which calls onOrgan. Other tags force a reload after an item
 * is added or changed elsewhere.
 */
package com.zenvevel.safe.mvp.ui.fragment

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerDailyInspectionFragmentComponent
import com.zenvevel.safe.di.component.DaggerGradeAssessmentComponent
import com.zenvevel.safe.di.component.DaggerPreEducationComponent
import com.zenvevel.safe.di.component.DaggerSafeCommunicationComponent
import com.zenvevel.safe.di.module.DailyInspectionFragmentModule
import com.zenvevel.safe.di.module.GradeAssessmentModule
import com.zenvevel.safe.di.module.PreEducationModule
import com.zenvevel.safe.di.module.SafeCommunicationModule
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.entity.CommunicationE
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.entity.SafeEvent
import com.zenvevel.safe.mvp.contract.DailyInspectionFragmentContract
import com.zenvevel.safe.mvp.contract.GradeAssessmentContract
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.mvp.contract.SafeCommunicationContract
import com.zenvevel.safe.mvp.presenter.DailyInspectionFragmentPresenter
import com.zenvevel.safe.mvp.presenter.GradeAssessmentPresenter
import com.zenvevel.safe.mvp.presenter.PreEducationPresenter
import com.zenvevel.safe.mvp.presenter.SafeCommunicationPresenter
import com.zenvevel.safe.mvp.ui.activity.AssessmentDetailActivity
import com.zenvevel.safe.mvp.ui.activity.PreEducationDetailActivity
import com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity
import com.zenvevel.safe.mvp.ui.adapter.AdapterAssessment
import com.zenvevel.safe.mvp.ui.adapter.AdapterClassEducation
import com.zenvevel.safe.mvp.ui.adapter.AdapterInspection
import com.jess.arms.mvp.IPresenter
import org.simple.eventbus.Subscriber

/**
 * A paged list of the safety screens: the first page on refresh, the next ones on load-more; an
 * organisation picked in the host (org request [orgCode]) filters it. Tapping a row calls [open].
 */
abstract class SafeListFragment<P : IPresenter, T>(private val orgCode: Int = 0) : IBaseFragment<P>(), BaseListView,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    /**
     * Organisation id sent with each query; it stays 0 until an organisation is picked.
     */
    protected var organNode = 0
    /**
     * Each subclass builds its adapter once, as a property initializer, and onItemClick reads rows
     * from it by position.
     */
    abstract val adapter: BaseAdapter<T>
    abstract fun open(item: T)
    abstract fun query()

    override fun initView() = R.layout.safe_fragment_list

    override fun onLazyLoad() {
        val tvOrgan = view!!.findViewById<TextView>(R.id.tvOrgan)
        // With orgCode 0 the filter is hidden and organNode stays 0. Otherwise a tap opens the
        // chooser with orgCode as the request code and needPermission false.
        if (orgCode == 0) tvOrgan.visibility = View.GONE
        else tvOrgan.setOnClickListener {
            NavigateUtil.newIntent("/personnel/OrgChoose").withBoolean("needPermission", false).navigation(activity, orgCode)
        }
        // The list gets its adapter here, and this fragment serves as its refresh, load-more and
        // item-click callback.
        list().init(LinearLayoutManager(context), adapter, this, this, onItemClickCallBack = this)
    }

    /**
     * Looks the list up on every call and throws when the fragment has no view, so the event
     * handlers check view first.
     */
    protected fun list() = view!!.findViewById<RefreshRecyclerView>(R.id.listView)

    /** A new organisation from the host: its name in the filter, the list from its first page. */
    protected fun onOrgan(e: SafeEvent) {
        // organNode is set before the refresh, so the reload queries the new organisation.
        organNode = e.organ_id
        view?.findViewById<TextView>(R.id.tvOrgan)?.text = e.organ
        list().forceRefresh()
    }

    override fun onItemClick(position: Int) = open(adapter.data[position])

    override fun onRefresh() {
        // Refresh always restarts at page 0.
        page = 0
        query()
    }

    override fun onLoadMore() {
        // The page moves on before the check, so with pageCount 2 the first load-more fetches page
        // 1 and the next one marks the list as finished.
        page++
        if (page < pageCount) query() else list().setNoMore()
    }

    override fun loadListData() = query()

    override fun loadListError() = list().loadFail()

    /**
     * pageCount comes from total_pages and bounds onLoadMore.
     */
    protected fun showPage(ext: NetListExt<T>) {
        pageCount = ext.total_pages
        list().notifyData(ext.result)
    }
}

/** 日常巡检: every daily inspection; a row opens its detail. */
class DailyInspectionFragment : SafeListFragment<DailyInspectionFragmentPresenter, DailyInspectionE>(), DailyInspectionFragmentContract.View {
    /**
     * No request code is passed, so this list has no organisation filter.
     */
    override val adapter = AdapterInspection()

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerDailyInspectionFragmentComponent.builder().appComponent(appComponent)
            .dailyInspectionFragmentModule(DailyInspectionFragmentModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    /**
     * Sends the filter and the current page, and results come back through updateList.
     */
    override fun query() {
        mPresenter?.query(organNode, page)
    }

    override fun updateList(ext: NetListExt<DailyInspectionE>) = showPage(ext)

    override fun open(item: DailyInspectionE) =
        launchActivity(Intent(context, SafeInspectionDetailActivity::class.java).putExtra("id", item.daily_inspection_id))

    @Subscriber(tag = "update_inspection_list")
    fun onChanged(any: Any) {
        // The event may arrive while the fragment has no view, in which case the reload is
        // skipped.
        if (view != null) list().forceRefresh()
    }
}

/** 班前教育: the pre-shift briefings; 新增 adds one. */
class PreEducationFragment : SafeListFragment<PreEducationPresenter, PreEducationE>(21001), PreEducationContract.View {
    companion object {
        fun newInstance() = PreEducationFragment()
    }

    override val adapter = AdapterClassEducation()

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerPreEducationComponent.builder().appComponent(appComponent).preEducationModule(PreEducationModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun onLazyLoad() {
        // Runs the shared setup first, then shows tvAdd, which opens the add screen by route.
        super.onLazyLoad()
        view!!.findViewById<View>(R.id.tvAdd).apply {
            visibility = View.VISIBLE
            setOnClickListener { NavigateUtil.navigation(context, "/safe/AddEducationActivity") }
        }
    }

    override fun query() {
        mPresenter?.query(organNode, page)
    }

    override fun updateList(ext: NetListExt<PreEducationE>) = showPage(ext)

    /**
     * The cast throws unless the entity is Parcelable; the detail screen gets the whole item as
     * "preEducation".
     */
    override fun open(item: PreEducationE) =
        launchActivity(Intent(context, PreEducationDetailActivity::class.java).putExtra("preEducation", item as Parcelable))

    /**
     * A SafeEvent on this tag sets the filter and reloads through onOrgan.
     */
    @Subscriber(tag = "update_list_pre_education")
    fun onOrganPicked(e: SafeEvent) = onOrgan(e)

    @Subscriber(tag = "refresh_pre_education")
    fun onAdded(any: Any) {
        // Reloads after an addition only while the view exists.
        if (view != null) list().forceRefresh()
    }
}

/** 安全督查: the supervision examinations. */
class SafeAssessmentFragment : SafeListFragment<GradeAssessmentPresenter, AssessmentE>(21002), GradeAssessmentContract.View {
    companion object {
        fun newInstance() = SafeAssessmentFragment()
    }

    override val adapter = AdapterAssessment()

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerGradeAssessmentComponent.builder().appComponent(appComponent).gradeAssessmentModule(GradeAssessmentModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun query() {
        mPresenter?.query(organNode, page)
    }

    /**
     * This contract names its callback setListData, and it still ends in showPage.
     */
    override fun setListData(t: NetListExt<AssessmentE>) = showPage(t)

    /**
     * The item must be Parcelable, and it is passed whole as "assessmentInfo".
     */
    override fun open(item: AssessmentE) =
        launchActivity(Intent(context, AssessmentDetailActivity::class.java).putExtra("assessmentInfo", item as Parcelable))

    @Subscriber(tag = "update_list_assessment")
    fun onOrganPicked(e: SafeEvent) = onOrgan(e)
}

/** 安全交流: the communication posts. */
class SafeCommunicationFragment : SafeListFragment<SafeCommunicationPresenter, CommunicationE>(21003), SafeCommunicationContract.View {
    companion object {
        fun newInstance() = SafeCommunicationFragment()
    }

    /**
     * An inline adapter on the shared row layout shows the title, the publisher and the publish
     * time.
     */
    override val adapter = object : BaseAdapter<CommunicationE>(R.layout.safe_item_list_1) {
        override fun convert(helper: BaseViewHolder, item: CommunicationE) {
            helper.setText(R.id.tvTitle, item.communicate_title).setText(R.id.tvObjectDesc, R.string.safe_publisher)
                .setText(R.id.tvObject, item.account_name).setText(R.id.tvDateDesc, R.string.safe_publish_time)
                .setText(R.id.tvDate, item.communicate_time)
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSafeCommunicationComponent.builder().appComponent(appComponent).safeCommunicationModule(SafeCommunicationModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun query() {
        mPresenter?.query(organNode, page)
    }

    override fun updateList(ext: NetListExt<CommunicationE>) = showPage(ext)

    override fun open(item: CommunicationE) {}

    @Subscriber(tag = "update_list_communication")
    fun onOrganPicked(e: SafeEvent) = onOrgan(e)
}
