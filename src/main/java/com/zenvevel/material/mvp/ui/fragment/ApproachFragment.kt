/*
 * Paged list of approach records. A refresh sets page to 0 and a load-more increments it, and both
 * call loadListData. loadListData asks the presenter for section 0 and the current page. A failed
 * load steps page back, so the next load-more retries the same page. A row tap opens that record's
 * detail, the add button opens AddIntoActivity in add mode, and a refresh_material_into event
 * reloads the list from the top.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerApproachComponent
import com.zenvevel.material.di.module.ApproachModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.mvp.contract.ApproachContract
import com.zenvevel.material.mvp.presenter.ApproachPresenter
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterApproach
import javax.inject.Inject
import kotlinx.android.synthetic.main.material_fragment_list.*
import org.simple.eventbus.Subscriber

/** The approach (进场) records: a row opens its detail, 新增 adds one. */
class ApproachFragment : IBaseFragment<ApproachPresenter>(), ApproachContract.View, RefreshRecyclerView.OnRefreshCallBack,
        RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    @Inject
    lateinit var adapter: AdapterApproach

    override fun useEventBus() = true

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerApproachComponent.builder().appComponent(appComponent).approachModule(ApproachModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.material_fragment_list

    override fun initData(savedInstanceState: Bundle?) {
        myRecycler.init(LinearLayoutManager(context), adapter, this, this, onItemClickCallBack = this)
        tvAdd.setOnClickListener { launchActivity(AddIntoActivity.newsIntent(requireActivity(), null, "add", false)) }
    }

    override fun onLazyLoad() = myRecycler.forceRefresh()

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page++
        loadListData()
    }

    override fun loadListData() {
        mPresenter?.queryApproachCount(0, page)
    }

    override fun loadListError() {
        // The guard keeps page at 0 when a refresh fails.
        if (page > 0) page--
        myRecycler.loadFail()
    }

    /**
     * page is zero-based. For example, page 2 of total_pages 3 gives 2 + 1 >= 3, which marks the
     * last page and stops further loading.
     */
    override fun setApproachList(ext: NetListExt<MaterialIntoE>) = myRecycler.notifyData(ext.result, ext.page + 1 >= ext.total_pages)

    /**
     * The row's own record is passed, and the detail screen reads it from the intent.
     */
    override fun onItemClick(position: Int) = launchActivity(DetailsIntoActivity.newsIntent(requireActivity(), adapter.data[position]))

    /**
     * The event value is ignored, and any post under this tag reloads the list.
     */
    @Subscriber(tag = "refresh_material_into")
    private fun refresh(any: Int) = onLazyLoad()
}
