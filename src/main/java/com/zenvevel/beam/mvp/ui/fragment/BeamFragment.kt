/*
 * QR list screen: groups load once into tabs placed after the fixed first tab, and the selected
 * tab, the search text and the page decide each beam request; a tab change or a search refreshes
 * the list, refresh starts at page 0, load-more advances one page, and tapping a code opens its
 * detail URL.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamComponent
import com.zenvevel.beam.di.module.BeamModule
import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.beam.entity.SliceNumberEntity
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.mvp.presenter.BeamPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import com.zenvevel.beam.mvp.ui.adapter.BeamAdapter
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.widget.RefreshRecyclerView
import com.jess.arms.di.component.AppComponent

/**
 * 梁片二维码: the beams of the chosen group (tab "全部" = every group) as QR codes, found by number
 * through the search bar; a code opens the beam's detail page.
 */
class BeamFragment : IBaseFragment<BeamPresenter>(), BeamContract.View, BaseListView {

    private val adapter = BeamAdapter()
    /**
     * The group list as last received, indexed one position behind the tabs.
     */
    private var groups = listOf<SliceNumberEntity>()
    /**
     * Holds the organ_id of the chosen group, or 0 for the first tab.
     */
    private var group = 0
    /**
     * Trimmed search text, sent with every page request until the next search.
     */
    private var search = ""
    /**
     * Looked up again on each use, and throws when there is no view, so it is only usable while
     * the fragment's view exists.
     */
    private val list get() = view!!.findViewById<RefreshRecyclerView>(R.id.beamRecycler)
    private val tabs get() = view!!.findViewById<TabLayout>(R.id.groupTab)

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBeamComponent.builder()
            .appComponent(appComponent)
            .beamModule(BeamModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.beam_fragment_beam

    override fun initData(savedInstanceState: Bundle?) {
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 stays the every-group tab and setGroups appends after it, so tab 2 maps to
                // groups[1].
                group = if (tab.position == 0) 0 else groups[tab.position - 1].organ_id
                list.forceRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        view!!.findViewById<View>(R.id.searchBtn).setOnClickListener {
            // The text is read only when the button is pressed; typing alone starts no request.
            search = view!!.findViewById<EditText>(R.id.searchEt).text.toString().trim()
            list.forceRefresh()
        }
        list.init(GridLayoutManager(context, 2), adapter,
            onRefreshCallBack = object : RefreshRecyclerView.OnRefreshCallBack {
                override fun onRefresh() {
                    // Refresh always restarts at page 0, so a new group or search starts from its
                    // first page.
                    page = 0
                    loadListData()
                }
            },
            onLoadMoreCallBack = object : RefreshRecyclerView.OnLoadMoreCallBack {
                override fun onLoadMore() {
                    page++
                    loadListData()
                }
            },
            onItemClickCallBack = object : RefreshRecyclerView.OnItemClickCallBack {
                override fun onItemClick(position: Int) {
                    launchActivity(Intent(context, BeamDetailActivity::class.java).putExtra("url", adapter.data[position].url))
                }
            })
        mPresenter?.queryGroups()
    }

    /**
     * Left empty because loading starts from initData instead.
     */
    override fun onLazyLoad() {}

    /** 搜索：显示或收起搜索栏 */
    fun showSearchView() {
        // Does nothing when the fragment has no view yet.
        val bar = view?.findViewById<View>(R.id.searchLl) ?: return
        bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun setGroups(list: List<SliceNumberEntity>) {
        groups = list
        // Tabs are added unselected (false), so adding them fires no onTabSelected and starts no
        // reload.
        list.forEach { tabs.addTab(tabs.newTab().setText("${it.organ}(${it.total_number})"), false) }
    }

    override fun loadListData() {
        mPresenter?.queryBeams(page, group, search)
    }

    override fun loadListError() {
        list.loadFail()
    }

    override fun setBeams(ext: NetListExt<BeamEntity>) {
        // The last page is reached when page+1 reaches total_pages; with 0-based pages, page 2 of
        // 3 gives 3 >= 3, so loading more stops.
        list.notifyData(ext.result, ext.page + 1 >= ext.total_pages)
    }
}
