/*
 * Shows a paged list of workers under the organ node passed in the intent, in one of three modes
 * set by the "type" extra: 0 opens a worker's profile on tap, 1 is single choice and 2 is multiple
 * choice. Refresh and load-more callbacks from listView set page and call loadListData, which asks
 * the presenter for that page. The presenter answers through setQueryStaffWorkerSuc, which stores
 * the page total, pre-checks rows matching the "selectWorker" extra and hands the rows to
 * listView. The confirm button puts the checked rows in the "data" result extra, then shows a tip
 * dialog that finishes the screen two seconds later.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonWorkerComponent
import com.zenvevel.person.di.module.PersonWorkerModule
import com.zenvevel.person.mvp.contract.PersonWorkerContract
import com.zenvevel.person.mvp.presenter.PersonWorkerPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterPersonWorker
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.person_activity_person_worker.*

import per.goweii.anylayer.AnyLayer

/**
 * 列表 详情
 * 列表 单选 确认选中
 * 列表 复选 确认选中
 */
class PersonWorkerActivity :
    IBaseActivity<PersonWorkerPresenter>(),
    //列表相关
    PersonWorkerContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemChildClickCallBack {

    //数据
    private var type = 0                        //0:详情 1:单选 2:复选

    /**
     * Sent unchanged with every page request; 0 when the extra is missing.
     */
    private var organNode = 0

    /**
     * Workers the caller already chose, matched to rows by worker_id in setQueryStaffWorkerSuc;
     * null when the extra is absent, in which case no row is pre-checked.
     */
    private var selectData: ArrayList<WorkerE>? = null    //已选择人员

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPersonWorkerComponent
            .builder()
            .appComponent(appComponent)
            .personWorkerModule(PersonWorkerModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_person_worker

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.person_labour_detail))

        // A value other than 0, 1 or 2 leaves the confirm button visible but inert and makes row
        // taps do nothing.
        type = intent.getIntExtra("type", 0)
        organNode = intent.getIntExtra("organNode", 0)
        selectData = intent.getParcelableArrayListExtra("selectWorker")

        // Detail mode returns no result, so the confirm button is hidden.
        if (type == 0) {
            btnSure.visibility = View.GONE
        }

        listView.init(
                LinearLayoutManager(baseContext),
                AdapterPersonWorker(type),
                this, this, true,
                null,
                this
        )
    }

    override fun loadListData() {
        mPresenter?.queryStaffWorker(organNode, page)
    }

    override fun loadListError() {
        // Undoes the step made by onLoadMore so a retry asks for the same page again; a failed
        // first page stays at 0.
        if (page > 0) page--
        listView.loadFail()
    }

    //按钮点击事件
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnSure -> {
                when (type) {
                    1, 2 -> {
                        val select = ArrayList<WorkerE>()
                        // The checked flags live on the adapter rows themselves, set by
                        // onItemChildClick and by the pre-check in setQueryStaffWorkerSuc.
                        listView.adappter!!.data.forEach {
                            it as WorkerE
                            if (it.checked) {
                                select.add(it)
                            }
                        }
                        if (select.isEmpty()) {
                            ToastUtil.show(this, getString(R.string.person_please_select_person))
                            return
                        }

                        // The result is set now, but the activity only finishes when the timer in
                        // showDialog fires.
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putParcelableArrayListExtra("data", select)
                        })
                        showDialog()
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        page = 0

        loadListData()
    }

    override fun onLoadMore() {
        // Pages count from 0, so with pageCount 3 the steps to 1 and 2 fetch data and the step to
        // 3 marks the list as ended without a request.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        val data = listView.adappter!!.data[position] as WorkerE
        when (clickId) {
            R.id.btnContent -> {
                when (type) {
                    0 -> {
                        launchActivity(Intent(this, PersonDetail2Activity::class.java).apply {
                            putExtra("typePerson", 2)
                            putExtra("worker", data)
                        })
                    }

                    1 -> {
                        // Only workers with worker_status 1 can be picked; taps on other rows
                        // change nothing.
                        if (data.worker_status != 1) return
                        // Every row is cleared first, so the toggle always leaves the tapped row
                        // checked, even when it was already checked; a second tap never unchecks
                        // it.
                        listView.adappter!!.data.forEach {
                            it as WorkerE
                            it.checked = false
                        }
                        data.checked = !data.checked
                        listView.adappter!!.notifyDataSetChanged()
                    }

                    2 -> {
                        if (data.worker_status != 1) return
                        data.checked = !data.checked
                        // Only the tapped row changed, so one item refresh is enough, unlike
                        // single choice, which redraws all rows.
                        listView.adappter!!.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /***********************model回调**************************/

    override fun setQueryStaffWorkerSuc(data: NetListExt<WorkerE>) {
        pageCount = data.total_pages

        // Pre-checking runs in every mode when selectData is given, comparing each row with each
        // selected worker on every page that arrives.
        if (selectData != null && !selectData!!.isEmpty()) {
            val select = selectData!!
            //有已选数据时, 复选默认选中
            data.result.forEach {
                for (e in select) {
                    if (e.worker_id == it.worker_id) {
                        it.checked = true
                        break
                    }
                }
            }
        }

        listView.notifyData(data.result)
    }

    private fun showDialog(){
        var dialogLayer = AnyLayer.dialog(this)
            .contentView(R.layout.person_dialog_person_choose_tip)
            .backgroundColorRes(com.zenvevel.common.R.color.color_dialog_background)
            .cancelableOnTouchOutside(false)    //点击外部是否关闭
            .cancelableOnClickKeyBack(false)//点击返回按钮是否关闭
            .gravity(Gravity.CENTER)
        dialogLayer.show()
        timer = RxTimer()
        // The dialog ignores outside touches and the back key, so it stays up for the full 2000 ms
        // before it is dismissed and the activity finishes with the result from btnClick.
        timer?.timer(2 * 1000, object : RxTimer.IRxNext{
            override fun doNext(time: Long) {
                dialogLayer.dismiss()
                finish()
            }
        })
    }
}
