/*
 * Lists ordinary devices of one organisation page by page, reloading on pull, on an organisation
 * pick and on a device-change event. setupFragmentComponent must run first so adapterCommon and
 * the presenter exist. onLazyLoad then wires the clicks and registers this fragment as the list's
 * refresh, load-more and item-click callback. Every fetch goes through loadListData with organNode
 * and the inherited page, and afterwards updateList or loadListError settle page and pageCount.
 */
package com.zenvevel.device.mvp.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.device.EventBusTags
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerCommonDeviceComponent
import com.zenvevel.device.di.module.CommonDeviceModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.mvp.contract.CommonDeviceContract
import com.zenvevel.device.mvp.presenter.CommonDevicePresenter
import com.zenvevel.device.mvp.ui.activity.CommonDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.CommonDeviceDetailActivity
import com.zenvevel.device.mvp.ui.adapter.AdapterCommon
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_fragment_device.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

/** 普通设备: the ordinary equipment list; a row opens its detail, 新增 adds one. */
class CommonDeviceFragment : IBaseFragment<CommonDevicePresenter>(), CommonDeviceContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener {

    companion object {
        fun newInstance() = CommonDeviceFragment()
    }

    @Inject
    lateinit var adapterCommon: AdapterCommon

    /**
     * Organisation filter sent with every query; it stays 0 until an organisation pick sets it.
     */
    private var organNode = 0

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCommonDeviceComponent.builder().appComponent(appComponent)
            .commonDeviceModule(CommonDeviceModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun initView() = R.layout.device_fragment_device

    override fun onLazyLoad() {
        // The layout is shared with the summary tab, which shows tvType instead of tvAdd.
        tvAdd.visibility = View.VISIBLE
        tvOrgan.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        listView.init(LinearLayoutManager(context), adapterCommon, this, this, onItemClickCallBack = this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvOrgan -> chooseOrgan(activity, 0x2712)
            // The add screen opens only when the permission callback gets true; context!! throws
            // if the fragment is detached at click time.
            R.id.tvAdd -> PermissionOperateUtil.queryPermission(context!!, PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                PermissionOperateUtil.Action.UPLOAD) {
                if (it) launchActivity(Intent(context, CommonDeviceAddActivity::class.java).putExtra("functionType", 1))
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Only the row's device_id goes to the detail screen, under the key "id".
        launchActivity(Intent(context, CommonDeviceDetailActivity::class.java).putExtra("id", adapterCommon.data[position].device_id))
    }

    @Subscriber(tag = EventBusTags.REFRESH_COMMON_DEVICE)
    fun onOrgan(e: DeviceEvent) {
        organNode = e.organ_id
        tvOrgan.text = e.organ
        listView.forceRefresh()
    }

    @Subscriber(tag = EventBusTags.UPDATE_COMMON_DEVICE)
    fun onDeviceChanged(any: Int) {
        // listView is found through the fragment's view, so the refresh is skipped while no view
        // exists.
        if (view != null) listView.forceRefresh()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // Example: total_pages 3 allows pages 0, 1 and 2; stepping to 3 shows no-more without a
        // request.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        mPresenter?.queryDevice(organNode, page)
    }

    override fun loadListError() {
        // Undoes a failed load-more's increment so a retry asks for the same page; a failed
        // refresh stays at 0.
        if (page > 0) page--
        listView.loadFail()
    }

    override fun updateList(ext: NetListExt<DeviceE>) {
        pageCount = ext.total_pages
        listView.notifyData(ext.result)
    }
}
