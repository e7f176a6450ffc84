/*
 * Builds a tabbed device screen whose tabs depend on which of three device modules the user is
 * allowed to query, and relays organisation choices back to those tabs. Inside the permission
 * callback, parallel title and fragment lists are filled in the order the permitted modules come
 * back. They are then handed to the tab layout bound to the pager, or the activity finishes when
 * nothing is permitted. When a result returns with RESULT_OK under one of three request codes, the
 * first organisation in the "data" extra is posted on the default EventBus as a DeviceEvent tagged
 * with that tab's refresh key.
 */
package com.zenvevel.device.mvp.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil.Action.QUERY
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.DeviceSummary
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.EquipmentDevice
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.SpecialDevice
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerHomeComponent
import com.zenvevel.device.di.module.HomeModule
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.mvp.contract.HomeContract
import com.zenvevel.device.mvp.presenter.HomePresenter
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.DeviceSummaryFragment
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.device_activity_home.*

import org.simple.eventbus.EventBus

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {
    override fun initView(savedInstanceState: Bundle?): Int  =
            R.layout.device_activity_home

    override fun useFragment() = true

    override fun useEventBus() = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(HomeModule(this))
                .build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewPager.setScanScroll(false)
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()

        // The positions in this array matter, because the when below matches on engs[0] and
        // engs[1].
        val engs = arrayOf(DeviceSummary, EquipmentDevice, SpecialDevice)
        queryPermission(baseContext, engs, QUERY, false, false) { _engs ->
            if (_engs.isNullOrEmpty()) {
                // With no permitted module there is no tab to show, so the screen closes instead
                // of opening empty.
                finish()
            } else {
                // Each permitted module adds one title and one fragment at the same index, which
                // keeps the two lists aligned for attachViewPager.
                for (eng in _engs) {
                    when (eng) {
                        engs[0] -> {
                            titles.add(resources.getString(R.string.device_summary_equipment))
                            fragments.add(DeviceSummaryFragment.newInstance())
                        }
                        engs[1] -> {
                            titles.add(resources.getString(R.string.device_common))
                            fragments.add(CommonDeviceFragment.newInstance())
                        }
                        else -> {
                            titles.add(resources.getString(R.string.device_special))
                            fragments.add(SpecialDeviceFragment.newInstance())
                        }
                    }

                }
                // The tabs are attached only after the loop, once both lists are complete.
                tabLayout.attachViewPager(viewPager, titles, fragments, this)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and unknown request codes are ignored, so no event is posted.
        if (resultCode == RESULT_OK) {
            when(requestCode){
                0x2711->{
                    getOrgan(data, "refresh_device_summary")
                }
                0x2712->{
                    getOrgan(data, "refresh_common_device")
                }
                0x2713->{
                    getOrgan(data, "refresh_special_device")
                }
            }
        }
    }

    /**
     * Only the first element of the "data" list is used, read as an OrgEntity. Its node's organ
     * and organ_id are posted under the given key, and a null intent or a missing extra posts
     * nothing.
     */
    private fun getOrgan(data: Intent?, key: String) {
        if (data != null) {
            (data.getSerializableExtra("data") as ArrayList<*>?)?.run {
                (get(0) as OrgEntity).run {
                    EventBus.getDefault().post(DeviceEvent(node.organ, node.organ_id), key)
                }
            }
        }
    }
}
