/*
 * Shows a paged, pull-to-refresh list of usage statistics, where a row opens its detail screen and
 * a button deletes it after a confirm dialog. The refresh recycler calls onRefresh and onLoadMore,
 * which set the page and ask the presenter for it. The presenter answers through setStatisticList
 * or loadListError. A confirmed delete goes to the presenter, and on success delStatisticSuc
 * removes the row at the position saved at click time. Any event tagged refresh_material_warn
 * reloads the list from its first page.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerMaterialWarnComponent
import com.zenvevel.material.di.module.MaterialWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.mvp.presenter.MaterialWarnPresenter
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialWarn
import javax.inject.Inject
import kotlinx.android.synthetic.main.material_fragment_list.*
import org.simple.eventbus.Subscriber

/** The usage statistics (用量统计) with their warning levels: a row opens its detail, its icon deletes it. */
class MaterialWarnFragment : IBaseFragment<MaterialWarnPresenter>(), MaterialWarnContract.View, RefreshRecyclerView.OnRefreshCallBack,
        RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack {

    /**
     * Filled by the Dagger component built in setupFragmentComponent, so injection must run before
     * initData hands the adapter to the recycler.
     */
    @Inject
    lateinit var adapter: AdapterMaterialWarn

    override fun useEventBus() = true

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMaterialWarnComponent.builder().appComponent(appComponent).materialWarnModule(MaterialWarnModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.material_fragment_list

    override fun initData(savedInstanceState: Bundle?) {
        // This fragment is passed as the refresh, load-more and child-click callback, so the
        // recycler drives onRefresh, onLoadMore and onItemChildClick.
        myRecycler.init(LinearLayoutManager(context), adapter, this, this, onItemChildClickCallBack = this)
        tvAdd.setOnClickListener { launchActivity(AddWarnActivity::class.java) }
    }

    /**
     * On first display a forced refresh ends in onRefresh, which loads page 0.
     */
    override fun onLazyLoad() = myRecycler.forceRefresh()

    override fun onRefresh() {
        // Pages count from 0, so a refresh always restarts at the first page and onLoadMore steps
        // on from whatever page was last asked for.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page++
        loadListData()
    }

    override fun loadListData() {
        mPresenter?.queryStatistics(0, page)
    }

    override fun loadListError() = myRecycler.loadFail()

    /**
     * Further loading stops once the next page index would reach total_pages. For example, page 2
     * of 3 pages gives 2 + 1 >= 3, which is the last page, while page 0 of 3 gives 1 >= 3, which
     * is false.
     */
    override fun setStatisticList(ext: NetListExt<MaterialStatisticE>) = myRecycler.notifyData(ext.result, ext.page + 1 >= ext.total_pages)

    override fun onItemChildClick(position: Int, clickId: Int) {
        // The item is looked up from the click position before the click kind is checked, because
        // both branches need its usage_statistics_id.
        val item = adapter.data[position]
        when (clickId) {
            R.id.itemContent -> launchActivity(Intent(mContext, DetailsWarnActivity::class.java).putExtra("usageStatisticsId", item.usage_statistics_id))
            R.id.btnEdit -> DialogUtil.showDialog(mContext, getString(R.string.material_delete_ask), object : DialogUtil.ConfirmListener {
                // The position is passed through the delete request and comes back in
                // delStatisticSuc, so the row that was clicked is the one removed.
                override fun onConfirm() = mPresenter!!.delStatistic(item.usage_statistics_id, position)
            })
        }
    }

    /**
     * Removes only the local row and does not reload the page.
     */
    override fun delStatisticSuc(position: Int) = adapter.remove(position)

    /**
     * Any Int posted with this tag triggers a full reload through onLazyLoad; the value itself is
     * ignored.
     */
    @Subscriber(tag = "refresh_material_warn")
    private fun refresh(any: Int) = onLazyLoad()
}
