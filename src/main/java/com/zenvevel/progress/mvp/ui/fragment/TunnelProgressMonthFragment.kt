/*
 * Shows a paged list of tunnel progress entries for one organisation node and, when the type
 * argument is 1, for a chosen month. initData reads the stored node and the type argument, sets
 * the month label to the current month, and wires the recycler with the injected adapter and this
 * fragment as its refresh and load-more callback. onRefresh and onLoadMore move the inherited page
 * counter and call loadListData, which asks the presenter for that page. The presenter answers
 * through setListData or loadListError. The section and month dialogs change organNode or the
 * month label, then force a refresh from the first page.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerTunnelProgressMonthComponent
import com.zenvevel.progress.di.module.TunnelProgressMonthModule
import com.zenvevel.progress.mvp.contract.TunnelProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.presenter.TunnelProgressMonthPresenter
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_tunnel_progress_month.*

import javax.inject.Inject

class TunnelProgressMonthFragment : IBaseFragment<TunnelProgressMonthPresenter>(), TunnelProgressMonthContract.View,
    View.OnClickListener, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    companion object {

        /**
         * The type goes into the arguments bundle under "type" so it is still there when the
         * framework recreates the fragment; initData reads it back with the same key.
         */
        fun newInstance(type: Int): TunnelProgressMonthFragment {
            val fragment = TunnelProgressMonthFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    @Inject
    lateinit var progressAdapter: TunnelProgressAdapter

    private var type = 0
    /**
     * Node sent with every query: it starts from the stored "permission_node_id" value and is
     * replaced when a section is picked.
     */
    private var organNode = 0

    /**
     * Builds the component with a module holding this fragment as the contract view, then injects
     * progressAdapter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTunnelProgressMonthComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .tunnelProgressMonthModule(
                TunnelProgressMonthModule(
                    this
                )
            )
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.progress_fragment_tunnel_progress_month

    override fun initData(savedInstanceState: Bundle?) {
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        // This is null when no arguments were set: the adapter type is then left alone and the
        // when below falls to else, hiding the month card.
        val argType = arguments?.getInt("type", 0)
        argType?.let { progressAdapter.setType(it) }
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        when (argType) {
            1 -> {
                monthCard.visibility = View.VISIBLE
            }
            else -> {
                monthCard.visibility = View.GONE
            }
        }
        rlSection.setOnClickListener(this)
        monthCard.setOnClickListener(this)
        // The adapter gets the month text even when the month card is hidden.
        progressAdapter.setTime(tvMonth.text.toString())
        myRecycler.init(
            LinearLayoutManager(activity),
            this.progressAdapter,
            this,
            this,
            true
        )
    }
    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

    override fun setListData(listExt: NetListExt<TunnelProgressEntity>) {
        // total_pages is kept so onLoadMore can stop once the zero-based page reaches it.
        pageCount = listExt.total_pages
        myRecycler.notifyData(listExt.result)
    }

    override fun loadListData() {
        // The month filter is sent only while the month card is shown, so any type other than 1
        // queries with an empty month.
        mPresenter?.queryTypeTunnelProgress(organNode,
            if (monthCard.visibility == View.VISIBLE) tvMonth.text.toString() else "",
            page
        )
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> {
                // A picked section updates the label and organNode before the refresh, so the
                // reload already uses the new node.
                SectionUtil.showDialog(mContext, this) { name: String, node: Int ->
                    tvSection.text = name
                    organNode = node
                    myRecycler.forceRefresh()
                }
            }
            R.id.monthCard -> {
                DialogUtil.showMonthDialog(mContext, object :DatePickerMonthDialog.OnMonthSelectedListener{
                    override fun onMonthSelected(years: IntArray, months: Array<out String>, date: String) {
                        tvMonth.text = date
                        // The adapter is given the new month before the refresh, so reloaded rows
                        // pair with that month.
                        progressAdapter.setTime(tvMonth.text.toString())
                        myRecycler.forceRefresh()
                    }
                })
            }
        }
    }

    override fun onRefresh() {
        // Pages count from 0, which matches the page < pageCount check in onLoadMore.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With total_pages 3, pages 0, 1 and 2 load; the next call makes page 3 and ends in
        // setNoMore, leaving page at 3 until onRefresh resets it.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            myRecycler.setNoMore()
        }
    }

}
