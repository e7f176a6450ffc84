/*
 * Lets the user add or edit a special device record: in edit mode it fills the form from the
 * "deviceInfo" Intent extra, and in both modes it collects a department, dates, pictures and
 * operators and sends them to the presenter. Operators live in two adapters. adapterFlex shows
 * every chosen person as a name chip. adapterManOperator has a credential row only for people with
 * at least one credential. credentialFlags records, per person, whether such a row exists. Both
 * initViewValue and the picker result for request 2001 rebuild these three together, and
 * onItemChildClick relies on them staying in step. The in and out dates limit each other's picker
 * through mMinOutTime and mMaxInTime.
 */
package com.zenvevel.device.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.strToDate
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerOperatorInfoE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.flex.AdapterFlexName
import com.zenvevel.common.widget.flex.FlexboxCastLayoutManager
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerSpecialDeviceAddComponent
import com.zenvevel.device.di.module.SpecialDeviceAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.OperatorE
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.mvp.presenter.SpecialDeviceAddPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterManOperator
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager

import java.util.ArrayList
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.device_activity_common_device_add.*

import org.simple.eventbus.EventBus

class SpecialDeviceAddActivity : IBaseActivity<SpecialDeviceAddPresenter>(), SpecialDeviceAddContract.View,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Any value other than 1 takes the edit path in initData, and a value of 3 also closes the two
     * detail screens after a successful submit.
     */
    private var functionType = 1//功能，1:新增；2.编辑
    /**
     * Replaced by the department dialog, passed to the worker picker as "organNode" and sent with
     * the submit.
     */
    private var organId = 0//所属部门id
    /**
     * Stays empty when adding; in edit mode it holds device_pic and is sent unchanged alongside
     * the current picture list.
     */
    private var exitPic = ""
    /**
     * Stays 0 when adding; in edit mode it is the existing device_id.
     */
    private var deviceId = 0
    private var deviceInfo: DeviceE? = null
    private lateinit var adapterFlex: AdapterFlexName<WorkerAccountE>
    @Inject lateinit var adapterManOperator: AdapterManOperator
    /**
     * Holds year, 1-based month and day; it stays all zeros until an in-date is known and is
     * passed as the lower bound of the out-date picker.
     */
    private var mMinOutTime = IntArray(3)//离场时间，在进场之后
    /**
     * Null until an out date is picked, so the in-date picker has no upper bound until then.
     */
    private var mMaxInTime: IntArray? = null//进场时间，在离场之前
    private var listFlex: MutableList<WorkerAccountE> = mutableListOf()
    /**
     * Index i matches person i in listFlex; true means that person has a row in
     * adapterManOperator.
     */
    private val credentialFlags: MutableList<Boolean> = mutableListOf()//每个人员是否有上岗证行

    /**
     * Injection fills adapterManOperator, which initRecyclerView later attaches to listView.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSpecialDeviceAddComponent.builder()
            .appComponent(appComponent)
            .specialDeviceAddModule(SpecialDeviceAddModule(this))
            .build()
            .inject(this)
    }

    /**
     * Returns the layout whose views the synthetic properties such as tvOrgan and listView refer
     * to.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.device_activity_common_device_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        // A missing extra gives 0, which is not 1 and so opens the screen in edit mode.
        functionType = intent.getIntExtra("functionType", 0)
        // Must run before initViewValue, because it creates the lateinit adapterFlex that
        // initViewValue fills.
        initRecyclerView()
        if (functionType == 1) {//新增
            setTitle(R.string.device_special_add)
        } else {
            setTitle(R.string.device_special_edit)
            // Only edit mode shows the out-date row; when adding, tvOutDate stays empty and is
            // submitted as an empty string.
            llOutDate.visibility = View.VISIBLE
            divideLine1.visibility = View.VISIBLE
            initViewValue()
        }
        // The calibration, expiry and registration rows are shown in both modes.
        llCalibrationTime.visibility = View.VISIBLE
        divideLine2.visibility = View.VISIBLE
        llExpireTime.visibility = View.VISIBLE
        divideLine3.visibility = View.VISIBLE
        llRegisterDate.visibility = View.VISIBLE
        divideLine4.visibility = View.VISIBLE
        llRegisterOffice.visibility = View.VISIBLE
        divideLine5.visibility = View.VISIBLE
    }

    /**
     * listViewMan shows person chips in a wrapping flex layout, and its child clicks go to
     * onItemChildClick; listView shows credential rows vertically.
     */
    private fun initRecyclerView() {
        adapterFlex = AdapterFlexName()
        listViewMan.layoutManager = initLayoutManager()
        adapterFlex.onItemChildClickListener = this@SpecialDeviceAddActivity
        // The empty placeholder is attached only if the adapter has none yet.
        if (adapterFlex.emptyView == null) {
            adapterFlex.setEmptyView(R.layout.flex_layout_empty_default, listViewMan)
        }
        listViewMan.adapter = adapterFlex
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapterManOperator
    }

    /**
     * Chips run left to right, wrap onto new lines and stay aligned to the start of each line.
     */
    private fun initLayoutManager(): FlexboxCastLayoutManager {
        val flexboxLayoutManager = FlexboxCastLayoutManager(this)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP// 按正常方向换行
        flexboxLayoutManager.flexDirection = FlexDirection.ROW// 主轴为水平方向，起点在左端
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START // 左对齐
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        return flexboxLayoutManager
    }

    /** 非新增时赋值 */
    private fun initViewValue() {
        // The extra must be a DeviceE, or the cast throws; the !! on the department id, picture
        // and id also throw if those fields are null.
        deviceInfo = intent.getParcelableExtra<Parcelable>("deviceInfo") as DeviceE
        organId = deviceInfo?.device_organ_id_union!!
        exitPic = deviceInfo?.device_pic!!
        deviceId = deviceInfo?.device_id!!
        tvOrgan.text = deviceInfo?.organ
        etDeviceID.setText(deviceInfo?.device_serial)
        etName.setText(deviceInfo?.device_name)
        etFactory.setText(deviceInfo?.device_manufacturer)
        etModel.setText(deviceInfo?.device_model)
        tvInDate.text = deviceInfo?.device_in_date
        tvOutDate.text = deviceInfo?.device_out_date
        tvCalibrationTime.text = deviceInfo?.device_calibration_date
        tvExpireTime.text = deviceInfo?.device_expired_date
        tvRegisterDate.text = deviceInfo?.device_register_date
        etRegisterOffice.setText(deviceInfo?.device_register_department)
        //换算离场时间
        if (!deviceInfo?.device_in_date.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val date = strToDate(deviceInfo?.device_in_date!!, "yyyy-MM-dd")
            // Throws if the stored in-date does not parse as yyyy-MM-dd.
            calendar.time = date!!
            mMinOutTime[0] = calendar.get(Calendar.YEAR)
            mMinOutTime[1] = calendar.get(Calendar.MONTH) + 1
            mMinOutTime[2] = calendar.get(Calendar.DAY_OF_MONTH)
        }
        val arrayList = ArrayList<String>()
        // Throws if the picture list is null; each picture's url is handed to pictureList.
        deviceInfo?.device_pic_list!!.forEach { item ->
            arrayList.add(item.url)
        }
        pictureList.addItem(arrayList)
        val operatorList = deviceInfo?.operator_list
        if (!operatorList.isNullOrEmpty()) {
            adapterFlex.setNewData(changeData(operatorList))
            // listFlex now points at the adapter's own data list, so later removals through
            // listFlex change that list directly.
            listFlex = adapterFlex.data
            //操作人
            val arrayList2: ArrayList<WorkerOperatorInfoE> = arrayListOf()
            arrayList2.clear()
            credentialFlags.clear()
            // Every operator adds exactly one flag, but only operators with credentials add a row,
            // built from their first credential only.
            operatorList.forEach { item ->
                val listInfo = item.list_credentials!!
                credentialFlags.add(listInfo.isNotEmpty())
                if (listInfo.isNotEmpty()) {
                    var urlStr = StringBuilder("")
                    var url = listInfo[0].credentials_pic!!
                    // Each comma-separated picture path gets the server prefix and the pieces are
                    // rejoined with commas; for example, "a,b" with server S gives "Sa,Sb" once
                    // the trailing comma is dropped. An empty path gives an empty string.
                    if (url.contains(",")) {
                        val splitUrl =
                            url.split(",")
                        for (s in splitUrl) {
                            urlStr.append(deviceInfo?.server).append(s).append(",")
                        }
                        if (urlStr.isNotEmpty()) {
                            urlStr.deleteCharAt(urlStr.length - 1)
                        }
                    } else {
                        if (url.isNotEmpty()) {
                            urlStr.append(deviceInfo?.server).append(url)
                        }
                    }
                    arrayList2.add(
                        WorkerOperatorInfoE(
                            item.account_name!!, listInfo[0].credentials_type!!, listInfo[0].credentials_grade!!, listInfo[0].credentials_num!!,
                            listInfo[0].credentials_date!!,
                            listInfo[0].credentials_valid_date!!, urlStr.toString()
                        )
                    )
                }
            }
            adapterManOperator.setNewData(arrayList2)
        }
    }

    /**
     * Maps each operator to a WorkerAccountE with its account id, a null second field and its
     * name, using "" when the name is null.
     */
    private fun changeData(operatorList: List<OperatorE>): List<WorkerAccountE> {
        val arrayList: ArrayList<WorkerAccountE> = arrayListOf()
        operatorList.forEach { item ->
            val mName = item.account_name ?: ""
            val worker = WorkerAccountE(item.account_id, null, mName)
            arrayList.add(worker)
        }
        return arrayList
    }

    /**
     * Dispatches taps by view id to submit, the department dialog, the date pickers or the worker
     * picker.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.rlOrgan -> {
                SectionUtil.showDialog(this, this, false) { name, id ->
                    tvOrgan.text = name
                    organId = id
                    // Selected people are tied to the old department, so the chips, credential
                    // rows and flags are all cleared together to stay in step.
                    listFlex.clear()//切换部门后，清空人员
                    credentialFlags.clear()
                    adapterFlex.setNewData(null)
                    adapterManOperator.setNewData(null)
                }
            }
            R.id.tvInDate -> {
                // The arrival date is capped by any chosen out date, and the out date is floored
                // by the arrival date.
                showDatePickerDialog("inTime", minDate = null, maxDate = mMaxInTime)
            }
            R.id.tvOutDate -> {
                showDatePickerDialog("outTime", minDate = mMinOutTime, maxDate = null)
            }
            R.id.tvCalibrationTime -> {
                showDatePickerDialog("calibrationTime")
            }
            R.id.tvExpireTime -> {
                showDatePickerDialog("expireTime")
            }
            R.id.tvRegisterDate -> {
                showDatePickerDialog("registerDate")
            }
            R.id.ivMan -> {
                // A department is required because the picker is opened with organId as
                // "organNode"; the current chips are passed as the preselection, and the result
                // comes back as request 2001.
                if (tvOrgan.text.isNullOrBlank()) {
                    ToastUtil.show(this, getString(R.string.please_select_belong_organ))
                    return
                }
                NavigateUtil.newIntent("/personnel/SpecialWorkerActivity")
                    .putExtra("type", 2)
                    .putExtra("organNode", organId)
                    .putExtra("selectWorker", adapterFlex.data as ArrayList<WorkerAccountE>)
                    ?.navigation(this, 2001)
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the delete icon on a chip is handled here.
        if (view?.id == R.id.ivFlexDel) {
            // People without credentials have no row in adapterManOperator, so the row index is
            // the number of people with credentials before this position.
            listFlex.removeAt(position)
            adapterFlex.setNewData(listFlex)
            // Example: with flags [true, false, true], deleting position 2 gives row 1 (one true
            // before it) and hasRow true, so credential row 1 is removed and the flags become
            // [true, false].
            val row = credentialFlags.take(position).count { it }
            val hasRow = credentialFlags.getOrElse(position) { false }
            // The bound check keeps a position past the end of the flags from throwing.
            if (position < credentialFlags.size) credentialFlags.removeAt(position)
            if (hasRow) {
                adapterManOperator.run {
                    data.removeAt(row)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Picture-picking results are handed to pictureList, which updates its own items.
            1013, 2013 -> {
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            2001 -> {//现场人员
                data?.run {
                    // The returned selection replaces the previous one rather than being merged
                    // with it.
                    val selectList = getParcelableArrayListExtra<WorkerAccountE>("data")
                    listFlex.clear()
                    listFlex = selectList
                    adapterFlex.setNewData(listFlex)

                    //添加上岗证
                    val arrayList2: ArrayList<WorkerOperatorInfoE> = arrayListOf()
                    arrayList2.clear()
                    credentialFlags.clear()
                    // Follows the same rules as initViewValue: one flag per person, and a row only
                    // for people whose list is non-empty, built from the first entry with
                    // item.server as the path prefix.
                    selectList.forEach { item ->
                        credentialFlags.add(item.list!!.isNotEmpty())
                        if (item.list!!.isNotEmpty()) {
                            var urlStr = StringBuilder("")
                            var url = item.list!![0].credentials_pic
                            if (url.contains(",")) {
                                val splitUrl = item.list!![0].credentials_pic.split(",")
                                for (s in splitUrl) {
                                    urlStr.append(item.server).append(s).append(",")
                                }
                                if (urlStr.isNotEmpty()) {
                                    urlStr.deleteCharAt(urlStr.length - 1)
                                }
                            } else {
                                if (item.list!![0].credentials_pic.isNotEmpty()) {
                                    urlStr.append(item.server).append(item.list!![0].credentials_pic)
                                }
                            }
                            arrayList2.add(WorkerOperatorInfoE(item.credentials_name, item.list!![0].credentials_type, item.list!![0].credentials_grade,
                                item.list!![0].credentials_num, item.list!![0].credentials_date, item.list!![0].credentials_valid_date,urlStr.toString()))
                        }
                    }
                    adapterManOperator.setNewData(arrayList2)
                }
            }
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // Stops at the first missing field; operators are sent as a comma-joined id string built
        // from the chips.
        if (checkEmpty()) return
        mPresenter?.submit(functionType,getOperatorData(adapterFlex),pictureList.getData2()
            , exitPic, deviceId, organId
            , etDeviceID.text.toString().trim()
            , etName.text.toString().trim()
            , etFactory.text.toString().trim()
            , etModel.text.toString().trim()
            , tvInDate.text.toString()
            , tvOutDate.text.toString()
            , tvCalibrationTime.text.toString()
            , tvExpireTime.text.toString()
            , tvRegisterDate.text.toString()
            , etRegisterOffice.text.toString())
    }

    /**
     * Joins chip account ids with commas and drops the trailing comma; ids 5 and 8 give "5,8", and
     * no chips give "".
     */
    private fun getOperatorData(adapterFlex: AdapterFlexName<WorkerAccountE>): String {
        val sb = StringBuilder()
        for (item in adapterFlex.data) {
            sb.append(item.account_id).append(",")
        }
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * 弹出日期选择框
     */
    private fun showDatePickerDialog(
        type: String,
        minDate: IntArray? = null,
        maxDate: IntArray? = null
    ) {
        // The in and out choices also store the picked date array, so the opposite picker is
        // bounded on its next opening. The listener receives maxDate before minDate.
        DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { dateInt, _, dateStr ->
            if (type == "inTime") {
                mMinOutTime = dateInt
                tvInDate.text = dateStr
            } else if (type == "outTime") {
                mMaxInTime = dateInt
                tvOutDate.text = dateStr
            } else if (type == "calibrationTime") {
                tvCalibrationTime.text = dateStr
            } else if (type == "expireTime") {
                tvExpireTime.text = dateStr
            } else if (type == "registerDate") {
                tvRegisterDate.text = dateStr
            }
        },
            null, null, maxDate, minDate, 0, 0, false)
    }

    /**
     * 是否有空
     */
    private fun checkEmpty(): Boolean {
        // Checks fields in a fixed order and shows a toast only for the first gap. The out date,
        // registration date and registration office are not required.
        if (tvOrgan.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.please_select_belong_organ))
            return true
        }
        if (etDeviceID.text.toString().isBlank() || etName.text.toString().isBlank() || etFactory.text.toString().isBlank() || etModel.text.toString().isBlank()) {
            ToastUtil.show(this, getString(R.string.please_input_full_info))
            return true
        }
        if (tvInDate.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_arrival_time))
            return true
        }
        if (tvCalibrationTime.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_calibration_expire_time))
            return true
        }
        if (tvExpireTime.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_check_raise_time))
            return true
        }
        if (adapterFlex.data.size == 0) {
            ToastUtil.show(this, getString(R.string.device_select_operator))
            return true
        }
        return false
    }

    /**
     * 提交成功
     */
    override fun uploadSuccess() {
        // Shows the success dialog and posts the "update_special_device" event. After 2000 ms it
        // dismisses the dialog and closes this screen; when functionType is 3, it also closes both
        // device detail screens.
        val dialog =
            DialogUtil.showSuccess(this, null, R.string.submit_success)
        dialog.show()
        EventBus.getDefault().post(1, "update_special_device")
        // The timer is stored through setTimer and then read back as the nullable timer property.
        setTimer(RxTimer())
        timer?.timer(2000L, object : RxTimer.IRxNext {
            override fun doNext(t: Long) {
                dialog.dismiss()
                if (functionType == 3) {
                    AppManager.getAppManager().killActivity(CommonDeviceDetailActivity::class.java)
                    AppManager.getAppManager().killActivity(SpecialDeviceDetailActivity::class.java)
                }
                killMyself()
            }
        })
    }
}
