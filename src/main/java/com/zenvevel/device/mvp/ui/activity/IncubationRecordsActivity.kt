/*
 * Shows a paged, pull-to-refresh list of records for the device whose id arrives in the launching
 * intent. The list widget's refresh and load-more callbacks change the inherited page counter,
 * then ask the presenter to query that page. The presenter answers through setListData or
 * loadListError. Each successful response stores the total page count that onLoadMore checks
 * before fetching more.
 */
package com.zenvevel.device.mvp.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerIncubationRecordsComponent
import com.zenvevel.device.di.module.IncubationRecordsModule
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationRecordsContract
import com.zenvevel.device.mvp.presenter.IncubationRecordsPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterIncubationRecords
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_incubation_records.*
import javax.inject.Inject

class IncubationRecordsActivity : IBaseActivity<IncubationRecordsPresenter>(), IncubationRecordsContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    @Inject
    lateinit var adapterIncubationRecords: AdapterIncubationRecords

    /**
     * Device id read from the intent extra "id"; it stays 0 when the extra is absent, and that 0
     * is still sent with every query.
     */
    private var id: Int = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerIncubationRecordsComponent.builder()
                .appComponent(appComponent)
                .incubationRecordsModule(IncubationRecordsModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.device_activity_incubation_records
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_nursing_records)
        id = intent.getIntExtra("id", 0)
        listView.init(LinearLayoutManager(this), adapterIncubationRecords, this, this)
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page is advanced before the check, so with 3 total pages, moving from page 2 to 3
        // gives 3 >= 3 and marks the list as finished without a request.
        page++
        if (page >= getPageCount()) {
            listView.setNoMore()
        } else {
            loadListData()
        }
    }

    override fun setListData(listExt: NetListExt<DeviceMaintainE>) {
        setPageCount(listExt.total_pages)
        listView.notifyData(listExt.result)
    }

    override fun loadListData() {
        mPresenter?.queryEquipmentMaintain(id, page)
    }

    override fun loadListError() {
        // Undoes the increment made by onLoadMore, so the next load-more retries the same page;
        // page 0 is never taken below zero.
        if (page > 0) page--
        listView.loadFail()
    }

}
