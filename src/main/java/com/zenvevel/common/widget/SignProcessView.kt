/*
 * Builds a vertical list of sign steps, adding one inflated row per addProcess call in call order.
 * Status 0 rows use item_sign_process2 and fill only name and office. Every other status uses
 * item_sign_process and also fills remark, time and an optional signature image, and status 2 is
 * marked as refused in red. Adding a row first reveals the previous last row's dash line, so
 * connectors appear only between rows; clear empties the list.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvevel.common.R
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.addPrefixAndSuffix
import com.zenvevel.common.util.defaultValue

class SignProcessView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        orientation = VERTICAL
    }

    fun clear() {
        removeAllViews()
    }

    fun addProcess(
        status: Int, name: String?,
        office: String?, time: String? = null,
        remark: String? = null, imgSign: String? = null
    ) {
        // Both row layouts must contain a dashLine view; the current last row keeps its layout's
        // own dashLine visibility until another row follows it.
        if (childCount > 0) {
            getChildAt(childCount - 1).findViewById<View>(R.id.dashLine).visibility = View.VISIBLE
        }
        // Inflated against this parent for layout params but not attached, so it is filled in
        // before addView.
        val v =
            LayoutInflater.from(context).inflate(
                if (status == 0) R.layout.item_sign_process2 else R.layout.item_sign_process,
                this,
                false
            )

        // Status 2 overrides the status text, colour and icon; other statuses keep whatever the
        // layout defines.
        if (status == 2) {
            v.findViewById<TextView>(R.id.tvStatus).text = "已拒绝"
            v.findViewById<TextView>(R.id.tvStatus).setTextColor(resources.getColor(R.color.color_tv_mark_red))
            v.findViewById<ImageView>(R.id.imgStatus).setImageResource(R.mipmap.icon_personal_refuse)
        }
        v.findViewById<TextView>(R.id.tvName).text = defaultValue(name)
        v.findViewById<TextView>(R.id.tvOffice).text = addPrefixAndSuffix(office, "【", "】")
        if (status != 0) {
            v.findViewById<TextView>(R.id.tvRemark).text = defaultValue(remark)
            v.findViewById<TextView>(R.id.tvTime).text = defaultValue(time)
            imgSign.let {
                // A null or blank imgSign skips the image load and leaves signImg as inflated.
                if (!it.isNullOrBlank())
                    GlideUtil.display(context, it, v.findViewById(R.id.signImg))
            }
        }
        addView(v)
    }
}
