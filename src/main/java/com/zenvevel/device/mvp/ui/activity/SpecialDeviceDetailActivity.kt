/*
 * Displays one device received as a Parcelable extra, filling text fields, a picture strip and a
 * list of operators with their credentials, and lets the user open the edit screen. All view
 * filling happens once in initViewValue, which initData calls after making the extra row visible.
 * Operator rows come from each operator's first credential, with picture paths prefixed by the
 * device's server value. The edit action waits on an UPDATE permission query and passes the same
 * device on.
 */
package com.zenvevel.device.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.WorkerOperatorInfoE
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerSpecialDeviceDetailComponent
import com.zenvevel.device.di.module.SpecialDeviceDetailModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.zenvevel.device.mvp.presenter.SpecialDeviceDetailPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterManOperator
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_common_device_detail.*
import javax.inject.Inject

class SpecialDeviceDetailActivity : IBaseActivity<SpecialDeviceDetailPresenter>(), SpecialDeviceDetailContract.View {
    @Inject
    lateinit var adapterManOperator: AdapterManOperator
    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail

    private var deviceInfo: DeviceE? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSpecialDeviceDetailComponent.builder()
                .appComponent(appComponent)
                .specialDeviceDetailModule(SpecialDeviceDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.device_activity_common_device_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_detail_special)

        rlTime.visibility = View.VISIBLE

        initViewValue()
    }

    private fun initViewValue() {
        // The extra is cast to a non-null DeviceE, so a missing extra or one of another type
        // throws here; once this line succeeds, deviceInfo is non-null for the rest of the method.
        deviceInfo = intent.getParcelableExtra<Parcelable>("deviceInfo") as DeviceE
        tvOrgan.text = deviceInfo?.organ
        tvDeviceId.text = deviceInfo?.device_serial
        tvDeviceName.text = deviceInfo?.device_name
        tvFactory.text = deviceInfo?.device_manufacturer
        tvModel.text = deviceInfo?.device_model
        tvInDate.text = deviceInfo?.device_in_date
        tvOutDate.text = deviceInfo?.device_out_date
        tvCalibrationTime.text = deviceInfo?.device_calibration_date
        tvExpireTime.text = deviceInfo?.device_expired_date
        tvRegisterDate.text = deviceInfo?.device_register_date
        tvRegisterOffice.text = deviceInfo?.device_register_department
        val device_pic_list = mutableListOf<String>()
        // Collects the url of every picture entry; the !! makes a device with a null picture list
        // throw instead of showing no pictures.
        deviceInfo?.device_pic_list!!.forEach {
            device_pic_list.add(it.url)
        }
        // An empty url list hides the picture widget rather than showing an empty strip.
        if (device_pic_list.isEmpty()) {
            picList.visibility = View.GONE
        } else {
            picList.addItem(device_pic_list)
        }
        tvManOperator.visibility = View.VISIBLE
        listManOperator.visibility = View.VISIBLE
        listManOperator.layoutManager = LinearLayoutManager(this)
        listManOperator.adapter = adapterManOperator
        // When the operator list is null or empty, the adapter is given nothing and keeps whatever
        // data it already had.
        if (deviceInfo?.operator_list.isNullOrEmpty().not()) {
            val worker: java.util.ArrayList<WorkerOperatorInfoE> = arrayListOf()
            worker.clear()
            // Operators with an empty credential list are skipped, and for the rest only the first
            // credential is used; a null credential list throws because of the !!.
            deviceInfo?.operator_list!!.forEach { info ->
                if (info.list_credentials!!.isNotEmpty()) {
                    // 评定证书图片地址
                    val sb = StringBuilder()
                    // A comma means several picture paths: each is prefixed with the server value
                    // and rejoined with commas, so server S and paths a.jpg,b.jpg give
                    // Sa.jpg,Sb.jpg.
                    if (info.list_credentials!![0].credentials_pic!!.contains(",")) {
                        info.list_credentials!![0].credentials_pic!!.split(",").forEach {
                            sb.append(deviceInfo?.server)
                            sb.append(it)
                            sb.append(",")
                        }
                        if (sb.isNotEmpty()) {
                            // Drops the trailing comma the loop leaves after the last path.
                            sb.deleteCharAt(sb.length - 1)
                        }
                    } else if (info.list_credentials!![0].credentials_pic!!.isNotEmpty()) {
                        // A single non-empty path gets the same server prefix; an empty path
                        // leaves the picture string empty.
                        sb.append(deviceInfo?.server)
                        sb.append(info.list_credentials!![0].credentials_pic)
                    }
                    // Every credential field is unwrapped with !!, so any null field aborts
                    // building the whole list.
                    val operatorInfoE = WorkerOperatorInfoE(
                            info.account_name!!,
                            info.list_credentials!![0].credentials_type!!,
                            info.list_credentials!![0].credentials_grade!!,
                            info.list_credentials!![0].credentials_num!!,
                            info.list_credentials!![0].credentials_date!!,
                            info.list_credentials!![0].credentials_valid_date!!,
                            sb.toString())
                    worker.add(operatorInfoE)
                }
            }
            adapterManOperator.setNewData(worker)
        }
    }

    /**
     * Only the edit icon is handled: the callback receives whether UPDATE is allowed, and only
     * then opens the add screen with function type 3 and the current device.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivEdit -> {
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SpecialDevice,
                        PermissionOperateUtil.Action.UPDATE) {
                    if (it) {
                        launchActivity(Intent(this, SpecialDeviceAddActivity::class.java)
                                .putExtra("functionType", 3)
                                .putExtra("deviceInfo", deviceInfo as Parcelable?)
                        )
                    }
                }
            }
        }
    }

}
