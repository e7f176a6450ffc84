/*
 * One row of a month report list, holding a pick text, a pick image and an add/remove image.
 * Tapping the text or pick image opens a single-pick dialog over the attached
 * ViewBridgeReportMouth's bridgeCodeStrs and shows the code only if hasSameCode returns false. The
 * add/remove image depends on imgType: type 1 adds a new row of type 2 to parentView that copies
 * this row's Ttype, parent, attached view, countTv and viewBridgeReportMouth, while other types
 * remove this row, first releasing its code if one was chosen.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import kotlinx.android.synthetic.main.log_view_bridge_report_day_date.view.*

class ViewBridgeReportMonthData
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var Ttype = 0 //区分是与否施工人员
        // JvmName renames the generated setter so it does not clash with setTtype below, which has
        // the same JVM signature; the same holds for the other renamed setters.
        @JvmName("assignTtype") set
    var parentView: LinearLayout? = null
        @JvmName("assignParentView") set

    // 1 gives the plus icon and adding; any other value gives the minus icon and removal.
    private var imgType = 1
    // With null, the dialog does not open and removal releases no code.
    private var attachView: ViewBridgeReportMouth?=null
    var countTv:TextView?=null
        @JvmName("assignCountTv") set
    var viewBridgeReportMouth:ViewBridgeReportMouth?=null
        @JvmName("assignViewBridgeReportMouth") set

    fun setTtype(type: Int) {
        Ttype = type
    }

    fun setCountTv( countTv:TextView?) {
        this.countTv = countTv
    }

    fun setViewBridgeReportMouth( viewBridgeReportMouth:ViewBridgeReportMouth?) {
        this.viewBridgeReportMouth = viewBridgeReportMouth
    }


    init {
        View.inflate(context, R.layout.log_view_bridge_report_day_date, this)
        // All three views share this listener; onClick tells them apart by id.
        view_bridge_report_day_date_select_tv.setOnClickListener(this)
        view_bridge_report_day_date_select_img.setOnClickListener(this)
        view_bridge_report_day_date_delect_view_img.setOnClickListener(this)
    }

    fun setImgType(type: Int) {
        imgType = type
        if(view_bridge_report_day_date_delect_view_img!=null) {
            if (type == 1) {
                view_bridge_report_day_date_delect_view_img.setImageBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.daily_add_plus
                    )
                )
            } else {
                view_bridge_report_day_date_delect_view_img.setImageBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.daily_add_minus
                    )
                )
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.view_bridge_report_day_date_select_tv || v.id == R.id.view_bridge_report_day_date_select_img) {
            showChooseDialog()
        } else if (v.id == R.id.view_bridge_report_day_date_delect_view_img) {
            if(imgType!=1){
                // isSelect turns true only in setSelectData, so a row never picked does not
                // release the layout's initial text as a code.
                if(isSelect){
                    attachView?.removeItemCode(getSelectData())
                }
                parentView?.removeView(this)
            }else{
                val newView = ViewBridgeReportMonthData(context)
                newView.setTtype(Ttype)
                // Adding needs setParentView called first; the !! throws otherwise.
                newView.setParentView(parentView!!)
                newView.attachView(attachView)
                newView.setCountTv(countTv)
                newView.setViewBridgeReportMouth(viewBridgeReportMouth)
                newView.setImgType(2)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; setMargins takes pixels, so the top
                // gap is 25 px.
                val newlayoutParam = LayoutParams(-1, -2)
                newlayoutParam.setMargins(0,25,0,0)
                parentView?.addView(newView, newlayoutParam)
            }
        }

    }

    fun setParentView(parentView: LinearLayout) {
        this.parentView = parentView
    }

    fun attachView(view: ViewBridgeReportMouth?) {
        this.attachView = view
    }

    private var isSelect = false
    // Does not ask hasSameCode, so callers outside the dialog must keep codes unique themselves.
    fun setSelectData(data: String) {
        if (view_bridge_report_day_date_select_tv != null) {
            this.isSelect = true
            view_bridge_report_day_date_select_tv.text = data
        }
    }

    private fun getSelectData(): String? {
        if (view_bridge_report_day_date_select_tv != null) {
            return view_bridge_report_day_date_select_tv.text.toString()
        }
        return null
    }

    private fun showChooseDialog() {
        if (attachView != null) {
            DialogUtil.showSinglePickDialog(context, "", attachView!!.bridgeCodeStrs, { selStr, selIndex ->
                if (attachView?.hasSameCode(selStr, view_bridge_report_day_date_select_tv.text.toString()) == false) {
                    setSelectData(selStr)
                } else {
                    // Shown whenever hasSameCode does not return false, and the text stays
                    // unchanged.
                    ToastUtil.show(context, "已经存在相同的编号")
                }
            })
        }
    }
}

/** Property form of [ViewBridgeReportMonthData.setSelectData]: the code shown in the row. */
var ViewBridgeReportMonthData.selectData: String
    get() = findViewById<TextView>(R.id.view_bridge_report_day_date_select_tv).text.toString()
    set(value) = setSelectData(value)
