package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Text tags in wrapping rows, each with a "×": tapping a tag removes it and reports its position
 * and the number of tags left.
 */
class FlowDelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowTagLayout(context, attrs) {

    private var listener: ((position: Int, count: Int) -> Unit)? = null

    fun setOnItemDelListener(listener: (position: Int, count: Int) -> Unit) {
        this.listener = listener
    }

    override fun createTag(text: String): TextView = tagView("$text  ×").apply {
        setOnClickListener {
            val position = indexOfChild(this)
            if (position < 0) return@setOnClickListener
            removeViewAt(position)
            items.removeAt(position)
            listener?.invoke(position, childCount)
        }
    }
}
