/*
 * Shows a paged, pull-to-refresh list of assessments. The page counter starts at 0 on refresh,
 * rises on load-more until pageCount, and steps back on a failed load. Each load asks the
 * presenter for the current page and bySelf list; the reply sets pageCount from total_pages and
 * feeds the rows to the RefreshRecyclerView.
 */
package com.zenvevel.person.mvp.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerCheckListComponent
import com.zenvevel.person.di.module.CheckListModule
import com.zenvevel.person.entity.CheckE
import com.zenvevel.person.mvp.contract.CheckListContract
import com.zenvevel.person.mvp.presenter.CheckListPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterCheck
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.person_activity_check_list.*

/**
 * The signed-in account's self assessments (/personnel/CheckBySelfList); the subclass below lists
 * the assessments it has made of members (/personnel/CheckByOtherList).
 */
open class CheckListActivity : IBaseActivity<CheckListPresenter>(), CheckListContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    // Read on every load and in initData, so the subclass's override decides both the title and
    // the query type.
    open val bySelf = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCheckListComponent.builder()
            .appComponent(appComponent)
            .checkListModule(CheckListModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_check_list

    override fun initData(savedInstanceState: Bundle?) {
        // The title is chosen from bySelf, which the subclass overrides to false.
        setTitle(if (bySelf) R.string.person_check_self else R.string.person_check_other)
        listView.init(LinearLayoutManager(this), AdapterCheck(), this, this, emptyLayout = R.layout.person_view_empty)
    }

    override fun onRefresh() {
        // Refresh always restarts from page 0, whatever load-more had reached.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The counter is raised before the check. With pageCount 3 and page 1, it becomes 2 and
        // loads; from page 2 it becomes 3, which is not below 3, so setNoMore is called and no
        // request is sent.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        mPresenter?.queryCheck(bySelf, page)
    }

    override fun loadListError() {
        // Undoes the increment from onLoadMore so that a retry asks for the same page; a failed
        // page 0 stays at 0.
        if (page > 0) page--
        listView.loadFail()
    }

    override fun setChecks(data: NetListExt<CheckE>) {
        // pageCount is refreshed on every reply, so a change on the server side affects the next
        // load-more check.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }
}

class CheckByOtherListActivity : CheckListActivity() {
    /**
     * Only this flag differs, which gives the other title and the type-2 query with
     * check_account_id.
     */
    override val bySelf = false
}
