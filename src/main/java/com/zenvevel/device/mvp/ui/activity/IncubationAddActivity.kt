/*
 * Screen for adding one maintenance record to a device. The device id comes from the "id" extra,
 * defaulting to 0, and the presenter is asked for that device's details and its maintenance list.
 * Those answers come back through setData, which fills the read-only fields, pictures and operator
 * list, and through setMaintainList. A tap on tvRight checks UPLOAD permission on the maintenance
 * module, then validates the form, then asks the presenter to upload. On uploadSuccess a success
 * dialog is shown and closed together with the activity after a 2000 ms timer. The two date fields
 * are filled from a date picker whose type string selects the target view.
 */
package com.zenvevel.device.mvp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.PermissionOperateUtil.Action.UPLOAD
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.EquipmentMaintain
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerIncubationAddComponent
import com.zenvevel.device.di.module.IncubationAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.mvp.presenter.IncubationAddPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.device_activity_incubation_add.*

/**
 * 养护记录新增
 */
class IncubationAddActivity: IBaseActivity<IncubationAddPresenter>(), IncubationAddContract.View {

    // Injected by setupActivityComponent, and used in setData to show the device's operator_list.
    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail

    // The same id is used for both queries and for the upload, so a missing extra sends 0 to all
    // three.
    private var deviceId = 0
    // Stays 0 until a non-empty maintenance list arrives.
    private var latestMaintainId = 0

    override fun initView(savedInstanceState: Bundle?) =
            R.layout.device_activity_incubation_add


    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerIncubationAddComponent.builder().appComponent(appComponent)
                .incubationAddModule(IncubationAddModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.device_nursing_records_add)
        deviceId = intent.getIntExtra("id", 0)
        mPresenter?.queryEquipmentDevice(deviceId)
        mPresenter?.queryEquipmentMaintain(deviceId, getPage())
    }

    // Routes clicks by view id, and any id other than these three is ignored.
    fun btnClick(view: View) {
        when(view.id){
            R.id.tvRight->{
                // If permission is denied nothing happens here, and submit is never called.
                queryPermission(this, EquipmentMaintain, UPLOAD, false, false){ bUpload->
                    if(bUpload){
                        submit()
                    }
                }
            }
            R.id.tvNursingTime->{
                showDatePickerDialog(type = "nursingTime")
            }
            R.id.tvNextNursingTime->{
                showDatePickerDialog(type = "nextNursingTime")
            }
        }
    }

    private fun submit() {
        // checkEmpty returns true after it has already shown a toast for the first missing field,
        // so no upload is sent.
        if(!checkEmpty()) {
            // Both dates are sent exactly as shown, while the caretaker and the content are
            // trimmed first.
            mPresenter?.uploadEquipmentMaintain(deviceId,
                    tvNursingTime.text.toString(),
                    etCaretaker.text.toString().trim(),
                    tvNextNursingTime.text.toString(),
                    etNursingContent.text.toString().trim())
        }
    }

    override fun setData(entity: DeviceE) {
        tvOrgan.text = entity.organ
        tvDeviceId.text = entity.device_serial
        tvDeviceName.text = entity.device_name
        tvFactory.text = entity.device_manufacturer
        tvModel.text = entity.device_model
        tvInDate.text = entity.device_in_date
        tvOutDate.text = entity.device_out_date

        val pathsIn = mutableListOf<String>()
        // Each picture url is collected, and with no pictures the picture strip is hidden instead
        // of being filled.
        entity.device_pic_list!!.forEach {
            pathsIn.add(it.url)
        }
        if(pathsIn.isEmpty()){
            picList.visibility = View.GONE
        }else {
            picList.addItem(pathsIn)
        }
        listOperator.layoutManager = LinearLayoutManager(this)
        adapterOperatorDetail.setNewData(entity.operator_list)
        listOperator.adapter = adapterOperatorDetail

    }

    override fun setMaintainList(list: List<DeviceMaintainE>) {
        if(list.isNotEmpty()){
            // Only the first entry's maintain_id is kept, and an empty list leaves the previous
            // value unchanged.
            latestMaintainId = list[0].maintain_id
        }
    }

    override fun uploadSuccess() {
        val dialog = DialogUtil.showSuccess(this, tip = R.string.submit_success)
        dialog.show()
        // After 2000 ms the dialog is dismissed and the activity closed, so a second submission is
        // not possible from this screen.
        timer = RxTimer()
        timer?.timer((2000).toLong(), object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                dialog.dismiss()
                killMyself()
            }
        })
    }

    private fun showDatePickerDialog(type: String) {
        DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(
                ints: IntArray?, strings: Array<String?>?,
                s: String?
            ) {
                // The formatted date string s goes to the view chosen by type, and any other type
                // leaves both views unchanged.
                when(type){
                    "nursingTime"->{
                        tvNursingTime.text = s
                    }
                    "nextNursingTime"->{
                        tvNextNursingTime.text = s
                    }
                }
            }
        }, null, null, null, null, 0, 0, false)
    }

    // The fields are checked in screen order and the check stops at the first gap. Dates must not
    // be empty, and text fields must not be blank. For example, a caretaker of "   " fails, so the
    // caretaker toast appears even if the content is also empty.
    private fun checkEmpty(): Boolean{
        if(tvNursingTime.text.toString() == ""){
            ToastUtil.show(this, getString(R.string.device_select_nursing_time))
            return true
        }
        if(etCaretaker.text.toString().isBlank()){
            ToastUtil.show(this, getString(R.string.device_input_caretaker))
            return true
        }
        if(tvNextNursingTime.text.toString() == ""){
            ToastUtil.show(this, getString(R.string.device_select_next_time))
            return true
        }
        if(etNursingContent.text.toString().isBlank()){
            ToastUtil.show(this, getString(R.string.device_input_nursing_content))
            return true
        }
        return false
    }
}
