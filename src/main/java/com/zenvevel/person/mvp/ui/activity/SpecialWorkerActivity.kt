/*
 * Lists special workers' accounts under the organ node from the intent, with the same three modes
 * as the labourer list: 0 opens a profile, 1 picks one row, 2 picks several. Refresh and load-more
 * set page and call loadListData, which asks the presenter for worker accounts; the reply comes
 * back in setDataList, which stores the page total, pre-checks rows whose account_id matches the
 * "selectWorker" extra and fills listView. On confirm the checked WorkerAccountE rows go back in
 * the "data" extra and a tip dialog finishes the screen after two seconds. For the profile, each
 * account is turned into a WorkerE by toWorker.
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
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerSpecialWorkerComponent
import com.zenvevel.person.di.module.SpecialWorkerModule
import com.zenvevel.person.mvp.contract.SpecialWorkerContract
import com.zenvevel.person.mvp.presenter.SpecialWorkerPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterSpecialWorker
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.person_activity_special_worker.*

import per.goweii.anylayer.AnyLayer

class SpecialWorkerActivity :
    IBaseActivity<SpecialWorkerPresenter>(),
    //列表相关
    SpecialWorkerContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemChildClickCallBack {

    //数据
    private var type = 0                        //0:详情 1:单选 2:复选

    /**
     * Passed unchanged to each page query; 0 if the extra is missing.
     */
    private var organNode = 0

    /**
     * Accounts chosen earlier, compared by account_id, not by worker_id; null means nothing is
     * pre-checked.
     */
    private var selectData: ArrayList<WorkerAccountE>? = null    //已选择人员

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSpecialWorkerComponent
            .builder()
            .appComponent(appComponent)
            .specialWorkerModule(SpecialWorkerModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_special_worker

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.person_special_person_detail))

        // Only 1 and 2 give the confirm button any effect; other values beyond 0 make taps and
        // confirm do nothing.
        type = intent.getIntExtra("type", 0)
        organNode = intent.getIntExtra("organNode", 0)
        selectData = intent.getParcelableArrayListExtra("selectWorker")

        // Nothing is returned in detail mode, so confirm is hidden.
        if (type == 0) {
            btnSure.visibility = View.GONE
        }

        listView.init(
                LinearLayoutManager(baseContext),
                AdapterSpecialWorker(type),
                this, this, true,
                null,
                this
        )
    }

    override fun loadListData() {
        mPresenter?.queryWorkerAccount(organNode, page)
    }

    override fun loadListError() {
        // Steps back the page that onLoadMore advanced, so the next attempt repeats it; page is
        // kept at 0 or above.
        if (page > 0) page--
        listView.loadFail()
    }

    //按钮点击事件
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnSure -> {
                when (type) {
                    1, 2 -> {
                        val select = ArrayList<WorkerAccountE>()
                        // Selection state is read from the adapter's rows, where onItemChildClick
                        // and setDataList write it.
                        listView.adappter!!.data.forEach {
                            it as WorkerAccountE
                            if (it.checked) {
                                select.add(it)
                            }
                        }
                        if (select.isEmpty()) {
                            ToastUtil.show(this, getString(R.string.person_please_select_person))
                            return
                        }

                        // Setting the result does not close the screen; showDialog finishes it
                        // after its timer.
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
        // With pageCount 1, the first load-more raises page to 1, which is not below 1, so the
        // list is marked ended and no request is made.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        val data = listView.adappter!!.data[position] as WorkerAccountE
        when (clickId) {
            R.id.btnContent -> {
                when (type) {
                    0 -> {
                        launchActivity(Intent(this, PersonDetail2Activity::class.java).apply {
                            putExtra("typePerson", 2)
                            // The profile takes a WorkerE, so the account is converted:
                            // credentials of type A grade 2 and type B grade 1 give the
                            // certification text "A2、B1", and a null credential list leaves both
                            // credential fields null.
                            putExtra("worker", data.toWorker())
                        })
                    }

                    1 -> {
                        // No worker_status check applies here, so any row can be picked. Clearing
                        // all rows before the toggle leaves the tapped row checked even if it
                        // already was.
                        listView.adappter!!.data.forEach {
                            it as WorkerAccountE
                            it.checked = false
                        }
                        data.checked = !data.checked
                        listView.adappter!!.notifyDataSetChanged()
                    }

                    2 -> {
                        // Multiple choice flips only the tapped row and refreshes just that item.
                        data.checked = !data.checked
                        listView.adappter!!.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /***********************model回调**************************/

    override fun setDataList(netListExt: NetListExt<WorkerAccountE>) {
        pageCount = netListExt.total_pages

        // Runs for whatever mode is active, so a single-choice list can start with several rows
        // checked if several accounts were passed in.
        if (selectData != null && !selectData!!.isEmpty()) {
            val select = selectData!!
            //有已选数据时, 复选默认选中
            netListExt.result.forEach {
                for (e in select) {
                    if (e.account_id == it.account_id) {
                        it.checked = true
                        break
                    }
                }
            }
        }

        listView.notifyData(netListExt.result)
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
        // After 2000 ms the dialog, which cannot be closed by touch outside or back, is dismissed
        // and the activity finishes with the result set in btnClick.
        timer?.timer(2 * 1000, object : RxTimer.IRxNext{
            override fun doNext(time: Long) {
                dialogLayer.dismiss()
                finish()
            }
        })
    }
}

/** The profile reads a WorkerE: a special worker shows as a labourer with its credentials. */
private fun WorkerAccountE.toWorker() = WorkerE(
    worker_name = credentials_name, worker_type = 1,
    worker_certification = list?.joinToString("、") { "${it.credentials_type}${it.credentials_grade}" },
    worker_certification_date = list?.joinToString("、") { it.credentials_valid_date })
