package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Text tags in wrapping rows (e.g. search history); tapping a tag reports its text and position.
 */
class FlowTvLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowTagLayout(context, attrs) {

    private var listener: OnClickListener? = null

    fun setOnItemClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    override fun createTag(text: String): TextView = tagView(text).apply {
        setOnClickListener { listener?.onClick(text, indexOfChild(this), this) }
    }

    interface OnClickListener {
        fun onClick(text: String, position: Int, view: TextView)
    }
}
