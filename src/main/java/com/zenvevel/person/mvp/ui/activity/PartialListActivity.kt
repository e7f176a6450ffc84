/*
 * Lists the child items of a PartialNode passed as "node" and lets the user check one (type 1) or
 * several. It returns the checked items plus the node id. initData sets up the RefreshRecyclerView
 * with this activity as refresh, load-more and child-click callback. Refresh and load-more reach
 * the presenter through loadListData, which answers through updatePartial or loadListError.
 * Confirming sets the result, shows a tip dialog and closes after two seconds.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialNode
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPartialListComponent
import com.zenvevel.person.di.module.PartialListModule
import com.zenvevel.person.mvp.contract.PartialListContract
import com.zenvevel.person.mvp.presenter.PartialListPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterPartialChild
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.person_activity_partial_list.*
import per.goweii.anylayer.AnyLayer

class PartialListActivity : IBaseActivity<PartialListPresenter>(), PartialListContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack {

    /**
     * When true, rows with a nonzero rate_daily_progress_detail_id can only be toggled if their
     * build type is 1, 2, 101 or 102.
     */
    private var isLog = false
    private lateinit var node: PartialNode
    private var type = 1
    /**
     * When not blank, rows whose rate_month_plan_detail_month equals it get the same build-type
     * restriction.
     */
    private var planTime: String? = null


    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPartialListComponent
            .builder()
            .appComponent(appComponent)
            .partialListModule(PartialListModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.person_activity_partial_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        isLog = intent.getBooleanExtra("isLog", false)
        type = intent.getIntExtra("type", 1)
        planTime = intent.getStringExtra("planTime")
        // Returning here means the lateinit node is never read while unassigned.
        if (!intent.hasExtra("node")) {
            finish()
            return
        }
        node = intent.getSerializableExtra("node") as PartialNode

        setTitle(node.project_build_name)

        listView.init(LinearLayoutManager(baseContext),
            AdapterPartialChild(), this, this, canLoadMore = true
            , onItemChildClickCallBack = this)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnSure -> {
                // Walks every adapter row and keeps the checked ones.
                val list = ArrayList<PartialChildE>().apply {
                    listView.adappter!!.data.forEach {
                        val e = it as PartialChildE
                        if (e.checked)
                            add(e)
                    }
                }

                // The result is set before the dialog, and the finish call in showDialog delivers
                // it.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putParcelableArrayListExtra("data", list)
                    putExtra("nodeId", node.project_build_id)
                })
                showDialog()
            }
        }
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    /**
     * The counter is advanced before the check. For example, with pageCount 1 the first load-more
     * makes page 1, which is not below 1, so no request is sent and the list shows no more.
     */
    override fun onLoadMore() {
        page++

        if (page >= pageCount) {
            listView.setNoMore()
        } else {
            loadListData()
        }
    }


    /**
     * Example: with isLog true, a row whose detail id is 7 and build type 3 shows the log toast
     * and stays unchanged.
     */
    override fun onItemChildClick(position: Int, clickId: Int) {
        val e = listView.adappter!!.data[position] as PartialChildE

        if (e.rate_daily_progress_detail_id != 0 && isLog) {
            if (e.project_build_type != 101 && e.project_build_type != 102 && e.project_build_type != 1 && e.project_build_type != 2) {
                ToastUtil.show(baseContext, R.string.person_tip_choose_partial_log)
                return
            }
        }

        if (!planTime.isNullOrBlank() && e.rate_month_plan_detail_month == planTime) {
            if (e.project_build_type != 101 && e.project_build_type != 102 && e.project_build_type != 1 && e.project_build_type != 2) {
                ToastUtil.show(baseContext, R.string.person_tip_choose_partial_plan)
                return
            }
        }

        // Every row is cleared first, so the toggle always leaves the tapped row checked and it is
        // the only checked row.
        if (type == 1) {
            listView.adappter!!.data.forEach {
                (it as PartialChildE).checked = false
            }

            e.checked = !e.checked

            listView.adappter!!.notifyDataSetChanged()
        } else {
            e.checked = !e.checked

            listView.adappter!!.notifyItemChanged(position)
        }

    }

    override fun updatePartial(data: List<PartialChildE>) {
        if (data.isEmpty()) {
            btnSure.visibility = View.GONE
        } else {
            btnSure.visibility = View.VISIBLE

            // Items passed in by the caller are marked checked on the freshly loaded list.
            if (intent.hasExtra("data")) {
                val list = intent.getParcelableArrayListExtra<PartialChildE>("data")
                if(list != null && list.isNotEmpty()) {
                    list.forEach {
                        // A passed item that equals no entry in data is skipped, because indexOf
                        // gives -1 for it.
                        val i = data.indexOf(it)
                        if (i < 0) return@forEach
                        // Once the detail id is 0 and the month is empty, neither guard in
                        // onItemChildClick blocks these rows from being toggled again.
                        data[i].checked = true
                        //传来的一定不能有如下的两个属性
                        data[i].rate_daily_progress_detail_id = 0
                        data[i].rate_month_plan_detail_month = ""
                    }
                }
            }
        }

        listView.notifyData(data, true)
    }

    override fun loadListData() {
        // Only the node id and build type are sent; the page value is not passed.
        mPresenter?.getPartial(node.project_build_id, node.project_build_type)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    private fun showDialog() {
        // The dialog cannot be closed by touching outside or by Back, so it stays until the timer
        // ends.
        val layer = AnyLayer.dialog(this).contentView(R.layout.person_dialog_person_choose_tip)
            .backgroundColorRes(com.zenvevel.common.R.color.color_dialog_background)//背景-颜色
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .gravity(Gravity.CENTER)
        layer.show()

        // After 2000 ms the dialog is dismissed and the activity finishes.
        timer = RxTimer()
        timer?.timer(2000L, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                finish()
            }
        })
    }
}
