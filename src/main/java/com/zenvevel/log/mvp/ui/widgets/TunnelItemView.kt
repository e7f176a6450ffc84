/*
 * A row widget where the user enters a start and an end value, each picked through a DialogKeyBord
 * opened by a tap, and sees their absolute difference as a length in metres. XML attributes supply
 * the label, and initView must run before use: it fills the fields and wires both click listeners
 * with the unit and allowed range. Each dialog gets this view as its callback, so onCommit
 * recomputes the length from both inputs. getResult returns start, end and that length without its
 * unit suffix, or null while either input is blank.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.zenvevel.common.util.PileUtil
import com.zenvevel.log.R

import kotlinx.android.synthetic.main.log_view_tunnel_item.view.*

import java.math.BigDecimal

class TunnelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), DialogKeyBord.Callback {

    private var name: String? = null
    private var type: Int = 0

    init {
        // The layout is inflated first because positionTv and the other synthetic views only
        // resolve after it is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.log_view_tunnel_item, this)
        initAttr(attrs)
        positionTv.text = name
    }

    private fun initAttr(attrs: AttributeSet?) {
        attrs?.let { attr ->
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.Log_TunnelItemView)
            type = typedArray.getInteger(R.styleable.Log_TunnelItemView_log_view_type, type)
            name = typedArray.getString(R.styleable.Log_TunnelItemView_log_view_name)
            typedArray.recycle()
        }
    }

    fun initView(
        manager: FragmentManager,
        start: String?,
        unit: String,
        rangeStart: String,
        rangeEnd: String,
        end: String? = null,
        len: String? = null
    ) {
        start_input.text = start
        kType2.text = unit
        kType1.text = unit

        start?.let { start_input.text = start }
        end?.let { end_input.text = end }
        len?.let { totalTv.text = "${len}m" }

        start_input.setOnClickListener {
            val start1 = PileUtil.getNumber(rangeStart)
            val end1 = PileUtil.getNumber(rangeEnd)
            // The hint joins the unit and the range; for example, unit K with range 0 and 500
            // gives K0-K500.
            DialogKeyBord(start1, end1, start_input, "$unit$rangeStart-$unit$rangeEnd", unit, this)
                .show(manager, "keyboard")
        }
        end_input.setOnClickListener {
            val start1 = PileUtil.getNumber(rangeStart)
            val end1 = PileUtil.getNumber(rangeEnd)
            DialogKeyBord(start1, end1, end_input, "$unit$rangeStart-$unit$rangeEnd", unit, this)
                .show(manager, "keyboard")
        }
    }

    override fun onCommit() {
        // With either input empty there is nothing to subtract, so the old total text is left in
        // place.
        if (start_input.text.isBlank() || end_input.text.isBlank())
            return
        val start = PileUtil.getNumber(start_input.text.toString())
        val end = PileUtil.getNumber(end_input.text.toString())

        // The subtraction works on the decimal text of each number, and abs makes input order
        // irrelevant, so 150 and 120 in either order give 30m.
        val len = BigDecimal(start.toString()).subtract(BigDecimal(end.toString())).abs().toString()
        totalTv.text = "${len}m"
    }

    fun isOk(): Boolean {
        return start_input.text.isNotBlank() && end_input.text.isNotBlank()
    }

    //return <start, end, length>
    fun getResult(): Triple<String, String, String>? {
        if (!isOk())
            return null
        val start = start_input.text.toString()
        val end = end_input.text.toString()
        // An empty total means neither initView nor onCommit has written it yet, so it is computed
        // here; isOk has already ensured onCommit will not return early.
        if (totalTv.text.isEmpty())
            onCommit()
        val len = totalTv.text.toString()
        // This drops the last character, relying on both writers of totalTv appending m, so 30m
        // yields 30.
        val len2 = len.substring(0, totalTv.text.length - 1)
        return Triple(start, end, len2)
    }
}

/** Property forms of [TunnelItemView.isOk] and [TunnelItemView.getResult], for callers that read them so. */
val TunnelItemView.isOk: Boolean get() = isOk()
val TunnelItemView.result: Triple<String, String, String>? get() = getResult()
