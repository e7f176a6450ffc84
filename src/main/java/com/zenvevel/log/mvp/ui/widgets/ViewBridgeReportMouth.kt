/*
 * A LinearLayout widget that keeps the codes picked for one bridge type, shows how many there are,
 * and hosts one ViewBridgeReportMonthData row per pick inside view_bridge_report_day_add_ll. The
 * type and label come from XML attributes when the widget is built. Each row gets this widget and
 * the count view, and reports its choice back through hasSameCode and removeItemCode. initItem
 * restores saved codes and rows, clearData goes back to a single empty row, and getResult turns
 * the codes into BridgePlanExtra entries tagged with the type.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.common.util.PileUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.BridgeCodePosition
import com.zenvevel.log.mvp.model.report.BridgePlanExtra
import kotlinx.android.synthetic.main.log_view_brdige_report_mouth.view.*

class ViewBridgeReportMouth @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    private val codeData = mutableListOf<String>()//选择的位置标段号
    private val bridgeCodes = mutableListOf<BridgeCodePosition>()//桥梁墩台信息

    // Type read from the log_view_bridge_report_mouth_type attribute, default 0; it is passed to
    // every row, picks the unit text and is stamped on each BridgePlanExtra.
    private var Ttype = 0
    //选中的桥梁墩台信息
    val bridgeCodeStrs = mutableListOf<String>()//选中的桥梁code数组

    init {
        // Inflation must come first, because initAttr and addView write to the synthetic views,
        // which exist only once the layout is inflated into this widget.
        initView(context)
        initAttr(context, attrs)
        addView(1)
    }

    private fun initView(context: Context) {
        codeData.clear()
        View.inflate(context, R.layout.log_view_brdige_report_mouth, this)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.log_ViewBridgeReportMouth)
        val name = typedArray.getString(R.styleable.log_ViewBridgeReportMouth_log_view_bridge_report_mouth_name)
        Ttype = typedArray.getInt(R.styleable.log_ViewBridgeReportMouth_log_view_bridge_report_mouth_type, 0)
        view_bridge_report_day_unit.text = PileUtil.getBridgeUnit(Ttype)
        view_bridge_report_day_name.text = name
        typedArray.recycle()
    }

    private fun addView(imgType: Int) {
        // Each row gets the shared type, the row container, this widget and the count view;
        // imgType is the row's 1-based position, with 1 for the row made in init.
        val child = ViewBridgeReportMonthData(context).apply {
            this.Ttype = this@ViewBridgeReportMouth.Ttype
            this.parentView = this@ViewBridgeReportMouth.view_bridge_report_day_add_ll
            attachView(this@ViewBridgeReportMouth)
            setImgType(imgType)
            viewBridgeReportMouth = this@ViewBridgeReportMouth
            countTv = this@ViewBridgeReportMouth.view_bridge_report_day_number
        }
        view_bridge_report_day_add_ll.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun addItemCode(code: String) {
        codeData.add(code)
        view_bridge_report_day_number.text = "${codeData.size}"
    }

    /**初始化已有数据*/
    fun initItem(bridgeCodes: List<BridgeCodePosition>?, codeData: List<String>? = null) {
        visibility = View.VISIBLE
        this.codeData.clear()
        this.bridgeCodes.clear()
        bridgeCodeStrs.clear()
        bridgeCodes?.takeIf { it.isNotEmpty() }?.apply {
            this@ViewBridgeReportMouth.bridgeCodes.addAll(this)
            this.forEach {
                bridgeCodeStrs.add(it.bridge_detail_number)
            }
        }
        codeData?.takeIf { it.isNotEmpty() }?.apply {
            this@ViewBridgeReportMouth.codeData.addAll(this)
            view_bridge_report_day_number.text = "${size}"
            // Restoring three codes adds rows 2 and 3 next to the row made in init, so child i of
            // the container lines up with codeData[i] in the loop below.
            if (size > 1) {
                (2..size).forEach { i ->
                    addView(i)
                }
            }
        }
        // An empty list makes this loop do nothing; the cast expects every child of the container
        // to be a ViewBridgeReportMonthData.
        codeData?.forEachIndexed { index, s ->
            val child: View = view_bridge_report_day_add_ll.getChildAt(index)
            (child as ViewBridgeReportMonthData).selectData = s
        }
    }

    fun removeItemCode(code: String?) {
        code?.let {
            codeData.remove(it)
            view_bridge_report_day_number.text = "${codeData.size}"
        }
    }

    /**判断是否有相同codeStr*/
    fun hasSameCode(code: String?, oldStr: String): Boolean {
        // Returns true to reject a blank code or one already chosen; otherwise it swaps oldStr for
        // code, so with [A, B] the call hasSameCode("C", "A") leaves [B, C], shows 2 and returns
        // false.
        if (code.isNullOrBlank()) return true
        if (codeData.contains(code)) return true
        removeItemCode(oldStr)
        addItemCode(code)
        return false
    }

    fun getResult(): Pair<MutableList<BridgePlanExtra>, String>? {
        // Null when nothing is picked; the second value is the count text, which the add, remove
        // and init paths keep equal to codeData.size.
        if (codeData.isEmpty()) return null
        val result = mutableListOf<BridgePlanExtra>()
        codeData.forEach {
            result.add(BridgePlanExtra(it, Ttype))
        }
        val other = view_bridge_report_day_number.text.toString()
        return result to other
    }

    fun clearData() {
        codeData.clear()
        bridgeCodes.clear()
        bridgeCodeStrs.clear()
        // Leaves exactly one fresh row, the same state the widget has after construction.
        view_bridge_report_day_add_ll.removeAllViews()
        addView(1)
    }
}

/** Property form of [ViewBridgeReportMouth.getResult]. */
val ViewBridgeReportMouth.result: Pair<MutableList<BridgePlanExtra>, String>? get() = getResult()
