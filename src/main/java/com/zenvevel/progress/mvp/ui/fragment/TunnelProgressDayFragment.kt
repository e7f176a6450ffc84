/*
 * Shows a paged list of tunnel progress entries for one organisation node and one date, fetched
 * through the injected presenter. initData reads the stored node id and the "type" argument, seeds
 * the date label with the current time and wires the recycler, and the first load starts in
 * onLazyLoad. Picking a section or a date updates organNode or the label and then forces a
 * recycler refresh. Results arrive in setListData, which records the page total that onLoadMore
 * checks against, and failures arrive in loadListError.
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
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerTunnelProgressDayComponent
import com.zenvevel.progress.di.module.TunnelProgressDayModule
import com.zenvevel.progress.mvp.contract.TunnelProgressDayContract
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.presenter.TunnelProgressDayPresenter
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_tunnel_progress_month.view.*

import javax.inject.Inject

class TunnelProgressDayFragment : IBaseFragment<TunnelProgressDayPresenter>(), TunnelProgressDayContract.View, View.OnClickListener, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    @Inject
    lateinit var progressAdapter: TunnelProgressAdapter
    private var organNode = 0
    private var type = 0

    companion object {
        /**
         * The type is kept in the fragment arguments under "type", and initData reads it back from
         * there and hands it to the adapter.
         */
        fun newInstance(type:Int): TunnelProgressDayFragment {
            val fragment = TunnelProgressDayFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTunnelProgressDayComponent
                .builder()
                .appComponent(appComponent)
                .tunnelProgressDayModule(TunnelProgressDayModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_tunnel_progress_month
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The node starts as the one saved in preferences under "permission_node_id", and the
        // section dialog can replace it later.
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        arguments?.getInt("type", 0)?.let {
            progressAdapter.setType(it)
        }
        // The label text is both the query date, read back in loadListData, and the value given to
        // the adapter through setTime, so the rows and the request use the same string.
        requireView().tvMonth.text = TimeUtil.getCurrentTime()
        requireView().monthCard.visibility  = View.VISIBLE
        requireView().rlSection.setOnClickListener(this)
        requireView().monthCard.setOnClickListener(this)
        progressAdapter.setTime(requireView().tvMonth.text.toString())
        requireView().myRecycler.init(LinearLayoutManager(activity), progressAdapter, this, this, true)
    }

    override fun onLazyLoad() {
        requireView().myRecycler.forceRefresh()
    }

    override fun setListData(listExt: NetListExt<TunnelProgressEntity>) {
        pageCount = listExt.total_pages
        requireView().myRecycler.notifyData(listExt.result)
    }

    override fun loadListData() {
        // The label is sent as the date filter only while the month card is visible, otherwise an
        // empty string is sent.
        val time = if (requireView().monthCard.visibility == View.VISIBLE) requireView().tvMonth.text.toString() else ""
        mPresenter?.queryTypeTunnelProgress(organNode, time, page)
    }

    override fun loadListError() {
        requireView().myRecycler.loadFail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> SectionUtil.showDialog(mContext, this) { name, node ->
                requireView().tvSection.text = name
                organNode = node
                requireView().myRecycler.forceRefresh()
            }

            R.id.monthCard -> {
                DialogUtil.showDatePickerDialog(mContext, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(selected: IntArray?, selectedStrs: Array<out String>?, formatStr: String?) {
                        requireView().tvMonth.text = formatStr
                        progressAdapter.setTime(requireView().tvMonth.text.toString())
                        requireView().myRecycler.forceRefresh()
                    }
                })
            }
        }
    }

    override fun onRefresh() {
        // Pages count from zero, so a refresh always asks for the first page again.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page is advanced before the check, so with pageCount 3, pages 0 to 2 load and the
        // next call reaches 3, fails 3 < 3 and marks the list as having no more items.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            requireView().myRecycler.setNoMore()
        }
    }
}
