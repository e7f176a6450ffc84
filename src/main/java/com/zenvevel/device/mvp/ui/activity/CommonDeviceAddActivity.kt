/*
 * Runs the ordinary device form for both adding and editing. initData picks the mode from the
 * intent and, when editing, fills the fields, pictures and operators from the passed device.
 * btnClick drives the organisation, date and operator pickers, whose answers come back through
 * callbacks and onActivityResult. submit checks the fields in a fixed order and hands them to the
 * presenter; uploadSuccess announces the change on the event bus, then closes.
 */
package com.zenvevel.device.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.flex.AdapterFlexName
import com.zenvevel.common.widget.flex.FlexboxCastLayoutManager
import com.zenvevel.device.EventBusTags
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerCommonDeviceAddComponent
import com.zenvevel.device.di.module.CommonDeviceAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.mvp.presenter.CommonDeviceAddPresenter
import com.google.android.flexbox.FlexWrap
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_common_device_add.*
import org.simple.eventbus.EventBus

/**
 * 普通设备新增 / 编辑: "functionType" 1 adds, any other value edits "deviceInfo" (the detail it was
 * opened from reloads when shown again). Operators are project people of the device's organisation.
 */
class CommonDeviceAddActivity : IBaseActivity<CommonDeviceAddPresenter>(), CommonDeviceAddContract.View,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Overwritten from the intent in initData. 1 means add, and submit passes the value through so
     * the presenter chooses between add and change.
     */
    private var functionType = 1
    /**
     * The device's organisation. The operator picker is limited to it, so choosing another
     * organisation clears the operators.
     */
    private var organId = 0
    /**
     * Comma-separated stored picture names of the edited device; saveDevice keeps those whose
     * picture is still shown. It stays empty when adding.
     */
    private var exitPic = ""
    private var deviceId = 0
    /**
     * The chosen operators as removable chips. Their account ids, joined with commas, become the
     * operator list that is sent.
     */
    private val adapterFlex = AdapterFlexName<PersonE>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCommonDeviceAddComponent.builder().appComponent(appComponent)
            .commonDeviceAddModule(CommonDeviceAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.device_activity_common_device_add

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        functionType = intent.getIntExtra("functionType", 0)
        listView.visibility = View.GONE
        listViewMan.layoutManager = FlexboxCastLayoutManager(this).apply { flexWrap = FlexWrap.WRAP }
        adapterFlex.onItemChildClickListener = this
        adapterFlex.setEmptyView(R.layout.flex_layout_empty_default, listViewMan)
        listViewMan.adapter = adapterFlex
        // Adding returns here with an empty form. The out-date row stays hidden, so tvOutDate
        // stays empty and submit skips the date-order check.
        if (functionType == 1) {
            setTitle(R.string.device_common_add)
            return
        }
        setTitle(R.string.device_common_edit)
        llOutDate.visibility = View.VISIBLE
        divideLine1.visibility = View.VISIBLE
        // Edit mode needs the deviceInfo extra; the !! fails at once without it.
        val device = intent.getParcelableExtra<DeviceE>("deviceInfo")!!
        organId = device.device_organ_id_union
        exitPic = device.device_pic.orEmpty()
        deviceId = device.device_id
        tvOrgan.text = device.organ
        etDeviceID.setText(device.device_serial)
        etName.setText(device.device_name)
        etFactory.setText(device.device_manufacturer)
        etModel.setText(device.device_model)
        tvInDate.text = device.device_in_date
        tvOutDate.text = device.device_out_date
        // Stored pictures enter the picker by their http addresses, which saveDevice treats as
        // already uploaded.
        pictureList.addItem(device.device_pic_list.orEmpty().map { it.url })
        // Existing operators are copied into PersonE so they sit alongside the people the person
        // picker returns.
        adapterFlex.setNewData(device.operator_list.orEmpty().map { PersonE(account_id = it.account_id, account_name = it.account_name) })
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.rlOrgan -> SectionUtil.showDialog(this, this, false) { name, id ->
                tvOrgan.text = name
                organId = id
                adapterFlex.setNewData(null)
            }
            R.id.tvInDate -> pickDate { tvInDate.text = it }
            R.id.tvOutDate -> pickDate { tvOutDate.text = it }
            // The picker is scoped by organId, so an organisation must be chosen first. 2001 is
            // the request code that onActivityResult matches.
            R.id.ivMan -> {
                if (tvOrgan.text.isNullOrBlank()) {
                    ToastUtil.show(this, getString(R.string.please_select_belong_organ))
                    return
                }
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 2)
                    .putExtra("organNode", organId)?.navigation(this, 2001)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.ivFlexDel) adapterFlex.remove(position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // These two request codes belong to pictureList, which reads its own result.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            // The picker answers the people chosen per organisation.
            2001 -> (data?.getSerializableExtra("data") as? HashMap<Int, ArrayList<PersonE>>)?.let { chosen ->
                adapterFlex.setNewData(chosen.values.flatten().distinctBy { it.account_id })
            }
        }
    }

    private fun pickDate(onPicked: (String) -> Unit) {
        DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { _, _, s -> onPicked(s.orEmpty()) },
            startYear = 0, endYear = 0, needTime = false)
    }

    private fun submit() {
        // Takes the message of the first failing check, so the user sees one problem at a time, in
        // this order. 0 means every check passed.
        val missing = when {
            tvOrgan.text.isNullOrBlank() -> R.string.please_select_belong_organ
            listOf(etDeviceID, etName, etFactory, etModel).any { it.text.isBlank() } -> R.string.please_input_full_info
            tvInDate.text.isNullOrEmpty() -> R.string.device_select_arrival_time
            // The dates are compared as text. That orders them correctly only while both use the
            // same zero-padded year-month-day form. An empty out date is allowed.
            tvOutDate.text.isNotEmpty() && tvOutDate.text.toString() < tvInDate.text.toString() -> R.string.device_out_before_in
            else -> 0
        }
        if (missing != 0) {
            ToastUtil.show(this, getString(missing))
            return
        }
        // Operators go as account ids joined with commas, so ids 5 and 9 give "5,9". Text fields
        // are trimmed; dates are sent as shown.
        mPresenter?.submit(functionType, adapterFlex.data.joinToString(",") { it.account_id.toString() },
            pictureList.getData2(), exitPic, deviceId, organId,
            etDeviceID.text.toString().trim(), etName.text.toString().trim(), etFactory.text.toString().trim(),
            etModel.text.toString().trim(), tvInDate.text.toString(), tvOutDate.text.toString())
    }

    override fun uploadSuccess() {
        val dialog = DialogUtil.showSuccess(this, null, R.string.submit_success)
        dialog.show()
        // Tells any subscriber on UPDATE_COMMON_DEVICE to reload; the posted 1 is the event
        // payload.
        EventBus.getDefault().post(1, EventBusTags.UPDATE_COMMON_DEVICE)
        // After 2 seconds the dialog is dismissed before the activity finishes, so no dialog stays
        // attached to a finished window.
        timer = RxTimer()
        timer?.timer(2000L, object : RxTimer.IRxNext {
            override fun doNext(t: Long) {
                dialog.dismiss()
                killMyself()
            }
        })
    }
}
