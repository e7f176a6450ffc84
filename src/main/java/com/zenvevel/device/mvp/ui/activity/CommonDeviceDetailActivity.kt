/*
 * Shows one ordinary device, chosen by id, with its operators, pictures and latest maintenance.
 * onResume asks the presenter for both the device and the latest record, and the two answers
 * arrive independently through setData and setLatestMaintain. The loaded device is kept for the
 * edit button, which checks the update permission before opening the form in edit mode. The
 * maintenance buttons pass on only the id.
 */
package com.zenvevel.device.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerCommonDeviceDetailComponent
import com.zenvevel.device.di.module.CommonDeviceDetailModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.mvp.presenter.CommonDeviceDetailPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_common_device_detail.*
import javax.inject.Inject

/**
 * 普通设备详情 ("id"): the device, its operators and its latest maintenance; leads to editing it,
 * recording a maintenance and its maintenance history.
 */
class CommonDeviceDetailActivity : IBaseActivity<CommonDeviceDetailPresenter>(), CommonDeviceDetailContract.View {

    /**
     * Supplied by the activity's Dagger component and filled from the device's operator_list in
     * setData.
     */
    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail

    private var deviceId = 0
    /**
     * Null until setData runs, so the edit button does nothing before the first load.
     */
    private var deviceInfo: DeviceE? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCommonDeviceDetailComponent.builder().appComponent(appComponent)
            .commonDeviceDetailModule(CommonDeviceDetailModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.device_activity_common_device_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_detail_common)
        // The id is the screen's only input; it is 0 when the extra is missing.
        deviceId = intent.getIntExtra("id", 0)
        llOperator.visibility = View.VISIBLE
        llMaintain.visibility = View.VISIBLE
        listOperator.layoutManager = LinearLayoutManager(this)
        listOperator.adapter = adapterOperatorDetail
    }

    /** Loads on each return too, so a maintenance just recorded shows. */
    override fun onResume() {
        super.onResume()
        mPresenter?.query(deviceId)
    }

    override fun setData(entity: DeviceE) {
        deviceInfo = entity
        tvOrgan.text = entity.organ
        tvDeviceId.text = entity.device_serial
        tvDeviceName.text = entity.device_name
        tvFactory.text = entity.device_manufacturer
        tvModel.text = entity.device_model
        tvInDate.text = entity.device_in_date
        tvOutDate.text = entity.device_out_date
        val pictures = entity.device_pic_list.orEmpty().map { it.url }
        // Hides the picture row when the device has no pictures.
        picList.visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
        picList.setNewData(pictures)
        adapterOperatorDetail.setNewData(entity.operator_list)
    }

    override fun setLatestMaintain(maintain: DeviceMaintainE?) {
        // A null record means no maintenance yet: the first line shows the placeholder text and
        // the next-time line is cleared.
        tvMaintainTime.text = maintain?.maintain_check_time ?: getString(R.string.device_no_maintain)
        tvNextMaintainTime.text = maintain?.maintain_next_check_time
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivEdit -> {
                val device = deviceInfo ?: return
                // Editing waits for the UPDATE permission check; a false answer leaves the screen
                // as it is.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                    PermissionOperateUtil.Action.UPDATE) {
                    // functionType 3 opens the form in edit mode, as any value other than 1 does.
                    // The Parcelable cast selects that putExtra overload.
                    if (it) launchActivity(Intent(this, CommonDeviceAddActivity::class.java)
                        .putExtra("functionType", 3).putExtra("deviceInfo", device as Parcelable))
                }
            }
            // The maintenance screens receive only the device id.
            R.id.tvNursingAdd -> launchActivity(Intent(this, IncubationAddActivity::class.java).putExtra("id", deviceId))
            R.id.tvNursingRecords -> launchActivity(Intent(this, IncubationRecordsActivity::class.java).putExtra("id", deviceId))
        }
    }
}
