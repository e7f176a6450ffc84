/*
 * A single selectable row of a bridge daily report, made of a code picked from a single-choice
 * dialog, a checkbox, and an image button that either appends another row or removes this one.
 * Rows share the container held in parentView and the ViewBridgeReportDay held in attachView,
 * which supplies the code list, rejects duplicate codes and is told when a row's code goes away. A
 * plus row creates minus rows that copy its Ttype, container and day view, so every added row can
 * remove itself. getSelectData turns the row into its code plus 1 or 0 for the checkbox.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R

import kotlinx.android.synthetic.main.log_view_bridge_report_data.view.*

/**
 * 桥梁日报下单个要选择的数据
 */
class ViewBridgeReportData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // This decides what tapping the image does: 1 adds a sibling row and any other value removes
    // this row; setImgType keeps the icon in step with it.
    private var imgType = 1 //1增加的加号 2减号
    private var attachView: ViewBridgeReportDay? = null
    var Ttype = 0 //表格数据类型
    var parentView: LinearLayout? = null //父容器

    init {
        initView(context)
    }

    fun setImgType(imgType: Int) {
        this.imgType = imgType
        if (view_bridge_report_data_delect_view != null) {
            if (imgType == 1) {
                view_bridge_report_data_delect_view.setImageBitmap(
                    BitmapFactory.decodeResource(context.resources, R.mipmap.daily_add_plus)
                )
            } else {
                view_bridge_report_data_delect_view.setImageBitmap(
                    BitmapFactory.decodeResource(context.resources, R.mipmap.daily_add_minus)
                )
            }
        }
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.log_view_bridge_report_data, this)
        //添加点击事件
        //选择框
        view_bridge_report_data_select_tv.setOnClickListener(this)
        view_bridge_report_data_select_img.setOnClickListener(this)
        view_bridge_report_data_cb_text.setOnClickListener(this)
        view_bridge_report_data_delect_view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_bridge_report_data_select_tv, R.id.view_bridge_report_data_select_img ->
                //选择框
                showChooseDialog()
            // Tapping the label text toggles the checkbox, so the text also acts as its hit area.
            R.id.view_bridge_report_data_cb_text -> view_bridge_report_data_cb.isChecked =
                !view_bridge_report_data_cb.isChecked
            // A minus row first tells the day view to drop its code, passing null when none was
            // chosen, and then removes itself from the container.
            R.id.view_bridge_report_data_delect_view -> {
                //判断时增加还是删除
                if (imgType == 1) {
                    //增加一个空白选择框
                    val clickChoose = ViewBridgeReportData(context)
                    clickChoose.Ttype = Ttype
                    clickChoose.parentView = parentView
                    // The new row copies these links so it picks from the same codes and can later
                    // remove itself from the same parent.
                    clickChoose.attachView(attachView)
                    clickChoose.setImgType(2)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes pixels, so the 25 gap is not scaled by screen density.
                    layoutParams.setMargins(0, 25, 0, 0)
                    parentView?.addView(clickChoose, layoutParams)
                } else {
                    //移除选中的编号
                    attachView?.removeItemCode(getSelectData()?.first)
                    //移除控件本身
                    parentView?.removeView(this)
                }
            }
        }
    }

    fun attachView(attachView: ViewBridgeReportDay?) {
        this.attachView = attachView
    }

    /**
     * 显示行内容选择框
     */
    private fun showChooseDialog() {
        // Without a day view no dialog opens. A picked code that hasSameCode reports as already
        // used, given this row's current text, is refused with a toast, and a null answer also
        // counts as a duplicate; otherwise the code is set and the row is checked.
        attachView?.let { itAttachView ->
            DialogUtil.showSinglePickDialog(
                context,
                "",
                itAttachView.getBridgeCodeStrs()
            ) { selStr, pos ->
                if (attachView?.hasSameCode(selStr, view_bridge_report_data_select_tv.text.toString()) != false) {
                    ToastUtil.show(context, "已经存在相同的编号")
                } else {
                    //将数据进行设置
                    setSelectData(selStr, true)
                }
            }
        }

    }

    /**
     * 设置选中的数据，并直接选择
     */
    fun setSelectData(str: String, status: Boolean = false) {
        if (view_bridge_report_data_select_tv != null) {
            view_bridge_report_data_select_tv.text = str
        }
        //设置选中和不选中
        view_bridge_report_data_cb.isChecked = status
    }

    /**
     * 获取选择的数据
     */
    fun getSelectData(): Pair<String, Int>? {
        // A row with no code chosen yields null; for example, text P3 with the box checked gives
        // (P3, 1).
        if (view_bridge_report_data_select_tv != null && view_bridge_report_data_select_tv.text.isNotEmpty()
        ) {
            return Pair(
                view_bridge_report_data_select_tv.text.toString(),
                if (view_bridge_report_data_cb.isChecked) 1 else 0
            )
        }
        return null
    }
}

/** Call forms of the [ViewBridgeReportData.Ttype] and [ViewBridgeReportData.parentView] setters. */
fun ViewBridgeReportData.setTtype(type: Int) { Ttype = type }
fun ViewBridgeReportData.setParentView(view: LinearLayout?) { parentView = view }
