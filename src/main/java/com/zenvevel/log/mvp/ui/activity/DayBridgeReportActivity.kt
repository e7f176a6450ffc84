/*
 * Collects or edits one day's bridge progress report and submits it through the presenter.
 * initData reads an optional saved log ("data") and works out the report date. It then either
 * fills the form from that log or asks the presenter for the project list. Choosing a project
 * leads through onSel, getBridgeCode and the presenter's queryBridgeCode callback into
 * setBridgeCode, which fills each numbered item view. sendBridgeData collects the item results,
 * remark, images and weather into a BridgeLogReport for commit. The shared state is data (non-null
 * means editing), bridgeId and codeMap, which setEditData must fill before the codes arrive.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.result
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerDayBridgeReportComponent
import com.zenvevel.log.di.module.DayBridgeReportModule
import com.zenvevel.log.mvp.contract.DayBridgeReportContract
import com.zenvevel.log.mvp.model.entity.BridgeCodeExtra
import com.zenvevel.log.mvp.model.entity.BridgeCodePosition
import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgeLogEntityTypeArr
import com.zenvevel.log.mvp.model.report.BridgeDayExtra
import com.zenvevel.log.mvp.model.report.BridgeLogReport
import com.zenvevel.log.mvp.model.report.BridgePlanExtra
import com.zenvevel.log.mvp.presenter.DayBridgeReportPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.log_activity_day_bridge_report.*
import org.simple.eventbus.EventBus

class DayBridgeReportActivity : IBaseActivity<DayBridgeReportPresenter>(), DayBridgeReportContract.View {

    /**
     * Saved values per item type number, filled only in edit mode by setEditData; initItem reads
     * codeMap[type], which is null for types with no saved entry.
     */
    private val codeMap = hashMapOf<Int, BridgeDayExtra?>()
    /**
     * Comes from the saved log when editing, or from the chosen bridge; it is sent as the report's
     * bridge id.
     */
    private var bridgeId = 0
    /**
     * Time in milliseconds of the last accepted submit click, used by the two-second debounce on
     * tvRight.
     */
    private var clickTime = 0L
    /**
     * A non-null value means an existing log is being edited; several methods change behaviour on
     * this.
     */
    private var data: BridgeLogEntity? = null
    /**
     * Report day as a "yyyy-MM-dd" string; initData must fill it before sendBridgeData puts it
     * into the report.
     */
    private var reportTime = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDayBridgeReportComponent
            .builder()
            .appComponent(appComponent)
            .dayBridgeReportModule(DayBridgeReportModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_day_bridge_report
    }

    override fun initData(savedInstanceState: Bundle?) {

        KeyBoardUtil(this)

        setTitle(R.string.log_daily_progress_report)

        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BridgeLogEntity?
        }

        // For a new report the weather view fetches the weather itself; when editing it shows the
        // saved values instead.
        if (data == null) myViewWeather.sholudGetWeather = true
        else myViewWeather.setWeather(
            data!!.weather, data!!.temperature, data!!.windy, data!!.humidity
        )

        // The "time" extra is in seconds, since the fallback is the current millisecond time
        // divided by 1000.
        reportTime = TimeUtil.longToStr(
            intent.getLongExtra("time", System.currentTimeMillis() / 1000),
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        )

        // A "day" field in the msg_ext JSON overrides the date from "time"; a null result or null
        // day keeps the earlier value, and malformed JSON is only logged.
        if (intent.hasExtra("msg_ext")) {
            val tmp = intent.getStringExtra("msg_ext") ?: ""
            try {
                reportTime = Gson().fromJson(tmp, MsgTimeExt::class.java)?.day ?: reportTime
            } catch (e: JsonSyntaxException) {
                Log.e("ppll", "json err:$e")
            }
        }

        // Only a blank "day" in msg_ext can leave this empty, because the formatted date from
        // "time" is filled first.
        if (reportTime.isBlank()) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
        }

        // This runs before the check below, so in edit mode projectName is already set and the
        // project list is not requested automatically.
        setEditData()

        // The bridge is fixed while editing; only a new report may pick another project.
        reportRl.setOnClickListener {
            if (data != null) {
                ToastUtil.show(baseContext, "编辑不可修改此项")
                return@setOnClickListener
            }
            mPresenter?.getProjectList()
        }

        if (projectName.text.isNullOrBlank()) {
            mPresenter?.getProjectList()
        }

        // Clicks less than 2000 ms after the last accepted one are ignored. For example, an
        // accepted click at 10000 ms blocks a click at 11500 ms and allows one at 12000 ms.
        tvRight.setOnClickListener {
            if (System.currentTimeMillis() - clickTime >= 2000) {
                clickTime = System.currentTimeMillis()
                sendBridgeData()
            }
        }

    }

    /**
     * An empty list disables both the picker and submit. On the first load, with no name shown
     * yet, the first project is chosen without a dialog. Later calls come from tapping reportRl
     * and show a picker.
     */
    override fun setProjectList(result: List<String>) {
        if (result.isEmpty()) {
            reportRl.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else if (projectName.text.isNullOrBlank()) {
            onSel(result[0], 0)
        } else {
            DialogUtil.showSinglePickDialog(this, "", result) { selStr, pos ->
                onSel(selStr, pos)
            }
        }
    }

    /**
     * Fills the form from the saved log: name, remark, images, bridgeId and codeMap. It then
     * requests the bridge codes for that bridge.
     */
    private fun setEditData() {

        if (data == null) return

        bridgeId = data!!.bridge_id

        projectName.text = data!!.bridge_part_name.defaultValue("没有名称")
        road_report_remark.setText(data!!.remarks)
        if (!data!!.images.isNullOrEmpty()) {
            imagePicker.addItem(data!!.images!!)
        }

        // data is non-null here, so the second argument is always false on this path.
        mPresenter?.queryBridgeCode(bridgeId, data == null)

        if (data!!.basic_arr.isNullOrEmpty()) return

        // Each saved group is keyed by its name, which is its item type number. Only the first
        // plus entry supplies the construction person, time and supervisor; without one these stay
        // empty strings.
        data!!.basic_arr
            ?.forEach { arr ->
                val mapRes = if (arr.plus.isNullOrEmpty()) {
                    BridgeDayExtra(
                        arr.name, "", "", "", replaceEntity(arr.type_arr)
                    )
                } else {
                    BridgeDayExtra(
                        arr.name, arr.plus!![0].bo_construct_person, arr.plus!![0].bo_construct_time,
                        arr.plus!![0].bo_supervise_person, replaceEntity(arr.type_arr)
                    )
                }
                codeMap[arr.name] = mapRes
            }

    }

    /**
     * Turns saved type entries into plan entries in the same order, passing bridge_log_ida for
     * both of the last two arguments.
     */
    private fun replaceEntity(list: List<BridgeLogEntityTypeArr>): List<BridgePlanExtra> {

        val res = arrayListOf<BridgePlanExtra>()
        list.forEach { arr ->
            res.add(
                BridgePlanExtra(
                    arr.bridge_detail_number, arr.bridge_detail_type,
                    arr.is_done, arr.bridge_log_ida, arr.bridge_log_ida
                )
            )
        }
        return res
    }

    /**
     * position indexes the list the presenter last returned, and the presenter looks up that
     * bridge's data from it.
     */
    private fun onSel(selStr: String, position: Int) {

        projectName.text = selStr.defaultValue("没有名称")

        // Old item content is cleared before the new bridge's codes arrive in setBridgeCode.
        clearData()

        getBridgeCode(mPresenter?.getExtra(position))

    }

    /**
     * Only views 1 to 13, 15 and 16 exist here, matching the branches in initItem.
     */
    private fun clearData() {

        myTunnelItemView1.clearData()
        myTunnelItemView2.clearData()
        myTunnelItemView3.clearData()
        myTunnelItemView4.clearData()
        myTunnelItemView5.clearData()
        myTunnelItemView6.clearData()
        myTunnelItemView7.clearData()
        myTunnelItemView8.clearData()
        myTunnelItemView9.clearData()
        myTunnelItemView10.clearData()
        myTunnelItemView11.clearData()
        myTunnelItemView12.clearData()
        myTunnelItemView13.clearData()
        myTunnelItemView15.clearData()
        myTunnelItemView16.clearData()

    }

    /**
     * A null bridge, when the presenter has nothing at that position, leaves bridgeId and the
     * items unchanged.
     */
    private fun getBridgeCode(bridge: BridgeEntityExtra?) {

        if (bridge == null) return
        bridgeId = bridge.bridge_id

        mPresenter?.queryBridgeCode(bridgeId, data == null)
    }

    /**
     * For every type 1 to 16 the first entry whose types matches is used, and a missing type gets
     * an empty list. toMutableList gives initItem its own list to insert into.
     */
    override fun setBridgeCode(result: List<BridgeCodeExtra>) {

        (1..16).forEach { i ->
            var res = result.find { extra -> i == extra.types }
            val code = res?.position ?: ArrayList<BridgeCodePosition>()
            initItem(code.toMutableList(), i)
        }
    }

    /**
     * Example: if the saved log has 2 entries of type 3 and the server sent 5 codes, view 3
     * receives 7 codes, with the 2 saved ones first.
     */
    private fun initItem(codes: MutableList<BridgeCodePosition>, type: Int) {

        // When editing, the saved entries of this type are put in front of the fetched codes
        if ((data != null) && !data!!.basic_arr.isNullOrEmpty()) {
            val keys = arrayListOf<BridgeCodePosition>()
            // Only the first saved group whose name equals this type is used; a null unit becomes
            // an empty string.
            data!!.basic_arr?.find { arr -> arr.name == type }?.type_arr?.forEach { arr ->
                keys.add(
                    BridgeCodePosition(
                        arr.bridge_detail_number,
                        arr.bridge_detail_type,
                        arr.bridge_detail_unit ?: ""
                    )
                )
            }
            codes.addAll(0, keys)
        }

        // Type 14 has no branch, so any codes for it are not shown.
        when (type) {
            1 -> myTunnelItemView1.initItem(codes, codeMap[1])
            2 -> myTunnelItemView2.initItem(codes, codeMap[2])
            3 -> myTunnelItemView3.initItem(codes, codeMap[3])
            4 -> myTunnelItemView4.initItem(codes, codeMap[4])
            5 -> myTunnelItemView5.initItem(codes, codeMap[5])
            6 -> myTunnelItemView6.initItem(codes, codeMap[6])
            7 -> myTunnelItemView7.initItem(codes, codeMap[7])
            8 -> myTunnelItemView8.initItem(codes, codeMap[8])
            9 -> myTunnelItemView9.initItem(codes, codeMap[9])
            10 -> myTunnelItemView10.initItem(codes, codeMap[10])
            11 -> myTunnelItemView11.initItem(codes, codeMap[11])
            12 -> myTunnelItemView12.initItem(codes, codeMap[12])
            13 -> myTunnelItemView13.initItem(codes, codeMap[13])
            15 -> myTunnelItemView15.initItem(codes, codeMap[15])
            16 -> myTunnelItemView16.initItem(codes, codeMap[16])
        }
    }

    /**
     * Checks run in order: a bridge must be chosen, at least one item, remark or image must be
     * filled in, and weather must be loaded. Only then is the report built.
     */
    private fun sendBridgeData() {

        if (projectName.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, "请选择桥梁")
            return
        }
        val res1: BridgeDayExtra? = myTunnelItemView1.result
        val res2: BridgeDayExtra? = myTunnelItemView2.result
        val res3: BridgeDayExtra? = myTunnelItemView3.result
        val res4: BridgeDayExtra? = myTunnelItemView4.result
        val res5: BridgeDayExtra? = myTunnelItemView5.result
        val res6: BridgeDayExtra? = myTunnelItemView6.result
        val res7: BridgeDayExtra? = myTunnelItemView7.result
        val res8: BridgeDayExtra? = myTunnelItemView8.result
        val res9: BridgeDayExtra? = myTunnelItemView9.result
        val res10: BridgeDayExtra? = myTunnelItemView10.result
        val res11: BridgeDayExtra? = myTunnelItemView11.result
        val res12: BridgeDayExtra? = myTunnelItemView12.result
        val res13: BridgeDayExtra? = myTunnelItemView13.result
        val res15: BridgeDayExtra? = myTunnelItemView15.result
        val res16: BridgeDayExtra? = myTunnelItemView16.result
        val remark = road_report_remark.text.toString()
        // Image paths from the picker; they are sent next to the report, not inside it.
        val paths = imagePicker.data2
        // The report is refused only when every item result is null, the remark is blank and no
        // image was picked.
        if (res1 == null && res2 == null && res3 == null && res4 == null && res5 == null
            && res6 == null && res7 == null && res8 == null && res9 == null && res10 == null
            && res11 == null && res12 == null && res13 == null && res15 == null && res16 == null
            && remark.isBlank() && paths.isEmpty()
        ) {
            ToastUtil.show(baseContext, "请至少填写一项")
            return
        }
        // Indexes 0 to 3 of this list are passed to the report below as its four weather values.
        val weatherData = myViewWeather.dataReport
        if (weatherData.isNullOrEmpty()) {
            ToastUtil.show(baseContext, "天气数据暂未获取成功")
            return
        }

        // Non-null results are added in type order, skipping empty items.
        val resultList = arrayListOf<BridgeDayExtra>()
        res1?.let { resultList.add(it) }
        res2?.let { resultList.add(it) }
        res3?.let { resultList.add(it) }
        res4?.let { resultList.add(it) }
        res5?.let { resultList.add(it) }
        res6?.let { resultList.add(it) }
        res7?.let { resultList.add(it) }
        res8?.let { resultList.add(it) }
        res9?.let { resultList.add(it) }
        res10?.let { resultList.add(it) }
        res11?.let { resultList.add(it) }
        res12?.let { resultList.add(it) }
        res13?.let { resultList.add(it) }
        res15?.let { resultList.add(it) }
        res16?.let { resultList.add(it) }

        // The account id comes from stored preferences. bridge_log_id is 0 for a new report and
        // the saved id when editing.
        val report = BridgeLogReport(
            resultList,
            DataHelper.getIntergerSF(baseContext, "accountId"),
            reportTime, remark,
            bridgeId, data?.bridge_log_id ?: 0,
            weatherData[0], weatherData[1], weatherData[2], weatherData[3]
        )
        // When editing, the saved log's file_name is passed as well; a new report passes an empty
        // string.
        mPresenter?.commit(report, paths, this.data?.file_name ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the image picker receives the images chosen in the picking screen it
        // opened.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Posts event code 12 under the "refresh_tunnel_bridge" tag so subscribers to that tag can
        // reload before this screen closes.
        EventBus.getDefault().post(EventBusObject(12), "refresh_tunnel_bridge")
        finish()
    }
}
