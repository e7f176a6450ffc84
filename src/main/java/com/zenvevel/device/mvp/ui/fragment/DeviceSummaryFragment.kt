/*
 * Shows device counts per name, filtered by organisation and device type, through the same refresh
 * and load-more cycle as the device tabs. Both filters live in fields that loadListData reads, so
 * each pick stores its value and forces a refresh. Changes in either device tab arrive as events
 * and go through refresh. chooseOrgan, at the end, serves this tab and both device tabs.
 */
package com.zenvevel.device.mvp.ui.fragment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.device.EventBusTags
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerDeviceSummaryComponent
import com.zenvevel.device.di.module.DeviceSummaryModule
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.mvp.presenter.DeviceSummaryPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterSummary
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_fragment_device.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

/** 设备汇总: the counts per device name, filtered by organisation and type. */
class DeviceSummaryFragment : IBaseFragment<DeviceSummaryPresenter>(), DeviceSummaryContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    companion object {
        fun newInstance() = DeviceSummaryFragment()
    }

    @Inject
    lateinit var adapterSummary: AdapterSummary

    private var organId = 0
    private var deviceType = 0
    /**
     * The picked position becomes deviceType, so this order fixes the codes sent: 0 for 全部类型, 1
     * for 普通设备, 2 for 特种设备.
     */
    private val types = listOf("全部类型", "普通设备", "特种设备")

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerDeviceSummaryComponent.builder().appComponent(appComponent)
            .deviceSummaryModule(DeviceSummaryModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun initView() = R.layout.device_fragment_device

    override fun onLazyLoad() {
        tvType.visibility = View.VISIBLE
        tvOrgan.setOnClickListener(this)
        tvType.setOnClickListener(this)
        listView.init(LinearLayoutManager(context), adapterSummary, this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each tab passes its own request code: 0x2711 here, 0x2712 for ordinary devices and
            // 0x2713 for special devices.
            R.id.tvOrgan -> chooseOrgan(activity, 0x2711)
            R.id.tvType -> DialogUtil.showSinglePickDialog(context!!, "设备类型", types) { s, p ->
                tvType.text = s
                deviceType = p
                listView.forceRefresh()
            }
        }
    }

    @Subscriber(tag = EventBusTags.REFRESH_DEVICE_SUMMARY)
    fun onOrgan(e: DeviceEvent) {
        organId = e.organ_id
        tvOrgan.text = e.organ
        listView.forceRefresh()
    }

    /** A device added or changed in another tab changes the counts. */
    @Subscriber(tag = EventBusTags.UPDATE_COMMON_DEVICE)
    fun onCommonDevice(any: Int) = refresh()

    /**
     * Changes to special devices alter the counts too, so both update tags share refresh.
     */
    @Subscriber(tag = EventBusTags.UPDATE_SPECIAL_DEVICE)
    fun onSpecialDevice(any: Int) = refresh()

    private fun refresh() {
        // Guards the synthetic listView, which is looked up through the fragment's view and is
        // missing while that view is null.
        if (view != null) listView.forceRefresh()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With total_pages 2, load-more reaches page 1, and the step after that sets no-more.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        mPresenter?.querySummary(organId, deviceType, page)
    }

    override fun loadListError() {
        // Steps page back after a failed load-more so the retry repeats that page.
        if (page > 0) page--
        listView.loadFail()
    }

    override fun updateList(ext: NetListExt<SummaryE>) {
        pageCount = ext.total_pages
        listView.notifyData(ext.result)
    }
}

/** Opens the organisation picker (the whole tree, one unit) for a tab; HomeActivity hands the pick back by the code. */
internal fun chooseOrgan(activity: Activity?, code: Int) {
    // The activity is null once the fragment is detached; it is passed on unchecked.
    NavigateUtil.newIntent("/personnel/OrgChoose").withBoolean("needPermission", false).navigation(activity, code)
}
