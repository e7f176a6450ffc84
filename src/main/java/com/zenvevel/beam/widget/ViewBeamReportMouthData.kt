/*
 * One editable row for a slice entry (bridge, beam number, type and length) that can clone itself
 * into, or remove itself from, a parent LinearLayout. The bridge and beam-number fields do not
 * edit themselves. A tap is passed through the callback with this row's position, and the host
 * writes the choice back through setBridgeData and setBrideCodeData. Type comes from a single-pick
 * dialog, length is typed, and getResult collects all four. Call setParentLayout and init before
 * the user taps, or the add/remove button and the picker callbacks have nothing to work on.
 */
package com.zenvevel.beam.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.beam.R
import com.zenvevel.beam.request.Slice
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.listener.BeamOnItemChildClickListener
import kotlinx.android.synthetic.main.beam_view_beam_report_mouth_data.view.*

class ViewBeamReportMouthData : LinearLayout, View.OnClickListener {
    // Stays 0 until setBridgeData runs. It is sent to onBridgeCodeClick and placed into the Slice
    // built by getResult.
    private var bridgeId: Int = 0
    // Any value other than 1 makes the image button remove this row instead of adding one.
    private var imgType = 1 //1新增,2删除
    // Being lateinit, tapping deleteImg before setParentLayout throws
    // UninitializedPropertyAccessException.
    private lateinit var mParentLayout: LinearLayout //新增、删除时需要的父布局
    private var callback: BeamOnItemChildClickListener? = null
    // Index reported to the callback. Rows are not renumbered when another row is removed.
    private var position = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // The shorter constructors delegate here, so inflation and listener wiring happen whichever
    // one creates the view.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    fun setParentLayout(mParentLayout: LinearLayout) {
        this.mParentLayout = mParentLayout
    }

    fun setImgType(imgType: Int) {
        this.imgType = imgType
        // The icon is only swapped when the inflated image view is present: plus for type 1, minus
        // for anything else.
        if (deleteImg != null) {
            if (imgType == 1) {
                deleteImg.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.icon_add_plus))
            } else {
                deleteImg.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.icon_add_minus))
            }
        }
    }


    fun init(callback: BeamOnItemChildClickListener?, position: Int) {
        this.callback = callback
        this.position = position
    }


    private fun initView(context: Context) {
        // Attaching the layout to this view must come first, because the synthetic view properties
        // used below resolve against its children.
        inflate(context, R.layout.beam_view_beam_report_mouth_data, this)
        deleteImg.setOnClickListener(this)
        beamNoTv.setOnClickListener(this)
        bridgeTv.setOnClickListener(this)
        typeTv.setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.deleteImg -> { //删除,新增按钮
                if (imgType != 1) {
                    mParentLayout.removeView(this)
                } else {
                    // The new row gets type 2, so it shows minus and deletes itself, and it shares
                    // this row's parent and callback. Its position is the child count before
                    // addView, e.g. 3 when the parent already holds three children.
                    val itemView = ViewBeamReportMouthData(context)
                    itemView.setParentLayout(mParentLayout)
                    itemView.setImgType(2)
                    itemView.init(callback, mParentLayout.childCount)
                    val mLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    // LayoutParams margins are in pixels, so this gap is not density-scaled.
                    mLayoutParams.topMargin = 35
                    itemView.layoutParams = mLayoutParams
                    mParentLayout.addView(itemView)
                }
            }
            R.id.typeTv -> {
                DialogUtil.showSinglePickDialog(  //单选对话框
                        context,
                        context.getString(com.zenvevel.common.R.string.please_select),
                        context.resources.getStringArray(com.zenvevel.common.R.array.beam_type).toList(),
                        object : DialogUtil.OnItemSelectedListener {
                            override fun onItemSelected(selStr: String, position: Int) {
                                // The chosen string is only shown here and is read back later by
                                // getResult.
                                typeTv.text = selStr
                            }
                        })
            }
            R.id.bridgeTv -> {
                // The host receives this row's position and its beam-number view.
                callback?.onBridgeClick(
                    position,
                    beamNoTv
                )
            }
            R.id.beamNoTv -> {
                // A beam number depends on the bridge, since bridgeId is sent with the request.
                // With no bridge chosen the user gets a toast and nothing else happens.
                if (bridgeTv.text.isNullOrBlank()) {
                    ToastUtil.show(context, "请先选择桥梁")
                    return
                }
                callback?.onBridgeCodeClick(position, bridgeId)
            }
        }
    }

    fun setBridgeData(bridgeName: String, bridgeId: Int) {
        this.bridgeId = bridgeId
        bridgeTv.text = bridgeName
    }

    fun setBrideCodeData(code: String) {
        beamNoTv.text = code
    }

    // Fills every field at once through the same setters, so bridgeId stays in step with the shown
    // bridge name.
    fun setAllData(bridgeName: String, code: String, type: String, sliceLen: String, bridgeId: Int) {
        setBridgeData(bridgeName, bridgeId)
        setBrideCodeData(code)
        typeTv.text = type
        lengthEt.setText(sliceLen)
    }

    // Returns null when any of the four fields is blank, so a caller can tell an incomplete row
    // apart. Length is passed on as text, not parsed.
    fun getResult(): Slice? {
        if (bridgeTv.text.isNullOrBlank() || beamNoTv.text.isNullOrBlank()
                || typeTv.text.isNullOrBlank() || lengthEt.text.isNullOrBlank())
            return null
        return Slice(bridgeId, beamNoTv.text.toString(), lengthEt.text.toString(), typeTv.text.toString()
        )
    }
}
