/*
 * Inflates a bridge report layout, reads a name and a type from XML attributes, and keeps a
 * vertical list of ViewBridgeReportData rows in view_bridge_report_add_rl that starts with one
 * row. initItem loads the bridge codes whose numbers become the pick choices in bridgeCodeStrs,
 * and can load a saved day entry by adding rows until there is one per extra entry. codeData holds
 * the codes chosen so far, and hasSameCode and removeItemCode keep repeats out of it. getResult
 * collects each row's selection with the date and person fields into a BridgeDayExtra, and
 * clearData goes back to a single empty row.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.BridgeCodePosition
import com.zenvevel.log.mvp.model.report.BridgeDayExtra
import com.zenvevel.log.mvp.model.report.BridgePlanExtra
import kotlinx.android.synthetic.main.log_view_bridge_report.view.*
import java.util.Calendar

class ViewBridgeReportDay
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var Ttype = 0 //区分是与否施工人员
    // Codes currently chosen across rows; hasSameCode adds to it, removeItemCode takes from it,
    // and getResult returns null while it is empty.
    private val codeData = mutableListOf<String>()
    private val bridgeCodes = mutableListOf<BridgeCodePosition>()
    // bridge_detail_number of each loaded code, in input order; these are the choices rows offer.
    val bridgeCodeStrs = mutableListOf<String>()

    init {
        // The layout must be inflated before initAttr and addView, because both reach views of
        // that layout through synthetic properties.
        initView(context)
        initAttr(context, attrs)
        addView(1)
        initListener()
    }

    private fun initListener() {
        // The one calendar is shared by the listener and the dialog; the dialog is built once and
        // opens on the date at construction, and each pick overwrites the calendar.
        val calendar = Calendar.getInstance()
        val dateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            // Milliseconds are divided by 1000 before formatting, so 1700000000000 becomes
            // 1700000000.
            workDataTv.text = TimeUtil.longToStr(calendar.timeInMillis / 1000)
        }
        val dialog = DatePickerDialog(
            context,
            dateListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        workDataTv.setOnClickListener { dialog.show() }

    }

    /**
     * 初始化脚手架部分
     */
    private fun initView(context: Context) {
        View.inflate(context, R.layout.log_view_bridge_report, this)
    }

    /**
     * 初始化传参
     */
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.log_ViewBridgeReportDay)
        val name = ta.getString(R.styleable.log_ViewBridgeReportDay_log_view_bridge_report1_name)
        Ttype = ta.getInt(R.styleable.log_ViewBridgeReportDay_log_view_bridge_report1_type, 0)
        view_bridge_report_name.text = name
        // Recycled only after both attributes are read; a missing name gives null, which leaves
        // the text empty.
        ta.recycle()
    }

    // Private overload taking an Int, separate from ViewGroup.addView(View); type 1 marks the
    // first row and is passed to setImgType, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    private fun addView(type: Int) {
        val data = ViewBridgeReportData(context)
        data.setTtype(Ttype)
        data.setParentView(view_bridge_report_add_rl)
        data.setImgType(type)
        data.attachView(this)
        view_bridge_report_add_rl.addView(data, -1, -2)
    }

    /**
     * 初始化item信息
     */
    fun initItem(bridgeCodes: List<BridgeCodePosition>?, data: BridgeDayExtra? = null) {
        visibility = View.VISIBLE
        codeData.clear()
        this.bridgeCodes.clear()
        bridgeCodeStrs.clear()
        // A null or empty list leaves no choices to pick from.
        if (!bridgeCodes.isNullOrEmpty()) {
            this.bridgeCodes.addAll(bridgeCodes)
            bridgeCodes.forEach {
                bridgeCodeStrs.add(it.bridge_detail_number)
            }
        }
        if (data != null) {
            workDataTv.text = defaultValue(data.bo_construct_time, "")
            workPersonTv.setText(defaultValue(data.bo_construct_person, ""))
            supervisorPersonTv.setText(defaultValue(data.bo_supervise_person, ""))

            if (!data.extra.isNullOrEmpty()) {
                // Adds rows so the row count equals the extra count, e.g. 3 extras add rows typed
                // 2 and 3 beside the first; assumes the container holds only that first row.
                for (i in 2..data.extra.size) {
                    addView(i)
                }
                // Row i gets extra i, and its code enters codeData so later picks treat it as
                // taken; is_done 1 becomes true.
                for (i in 0 until data.extra.size) {
                    codeData.add(data.extra[i].bridge_detail_number)
                    (view_bridge_report_add_rl.getChildAt(i) as ViewBridgeReportData).setSelectData(
                        data.extra[i].bridge_detail_number,
                        data.extra[i].is_done == 1
                    )
                }
            }
        }
    }

    private fun addItemCode(code: String) {
        codeData.add(code)
    }

    fun removeItemCode(code: String?) {

        if (code != null) {
            codeData.remove(code)
        }
    }

    // Returns false and swaps oldStr for code only when code is non-blank and unused; null, blank
    // or taken codes return true and change nothing, e.g. with [A], picking B gives [B] and false,
    // picking A gives true.
    fun hasSameCode(code: String?, oldStr: String): Boolean {
        if (code != null && !code.isBlank() && !codeData.contains(code)) {
            removeItemCode(oldStr)
            addItemCode(code)
            return false
        }
        return true
    }

    fun getResult(): BridgeDayExtra? {
        if (codeData.isEmpty()) {
            return null
        }
        val childCount = view_bridge_report_add_rl.childCount
        val data = mutableListOf<BridgePlanExtra>()
        for (i in 0 until childCount) {
            val view = view_bridge_report_add_rl.getChildAt(i)
            val selectData = (view as ViewBridgeReportData).getSelectData()
            // Rows with no selection are skipped, so a result needs at least one selected row.
            if (selectData != null) {
                data.add(BridgePlanExtra(selectData.first, Ttype, selectData.second))
            }
        }
        if (data.isEmpty()) {
            return null
        }
        // Date and person texts are taken as shown, even when empty.
        return BridgeDayExtra(
            Ttype,
            workPersonTv.text.toString(),
            workDataTv.text.toString(),
            supervisorPersonTv.text.toString(),
            data
        )

    }

    fun clearData() {
        codeData.clear()
        bridgeCodes.clear()
        bridgeCodeStrs.clear()
        // Leaves the same single row of type 1 as construction; the name and Ttype from attributes
        // stay.
        view_bridge_report_add_rl.removeAllViews()
        addView(1)
    }
}

/** Property form of [ViewBridgeReportDay.getResult]; call form of [ViewBridgeReportDay.bridgeCodeStrs]. */
val ViewBridgeReportDay.result: BridgeDayExtra? get() = getResult()
fun ViewBridgeReportDay.getBridgeCodeStrs(): MutableList<String> = bridgeCodeStrs
