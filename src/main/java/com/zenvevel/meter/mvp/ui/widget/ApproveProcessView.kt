/*
 * Shows a list of approval-flow entries. Each constructor inflates the layout into this
 * LinearLayout and attaches one shared adapter to its list, and setData passes a new list to that
 * adapter.
 */
package com.zenvevel.meter.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.common.view.entity.PayDetailFlowDataE
import com.zenvevel.meter.R
import com.zenvevel.meter.mvp.ui.adapter.AdapterProcess

import kotlinx.android.synthetic.main.meter_layout_approve_process.view.*

class ApproveProcessView : LinearLayout {

    // The adapter field is initialised before any secondary constructor body runs, so it is
    // already set here. Inflation must come first because listViewProcess is looked up among the
    // inflated views.
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.meter_layout_approve_process, this)
        listViewProcess.adapter = mAdapter
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.meter_layout_approve_process, this)
        listViewProcess.adapter = mAdapter
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.meter_layout_approve_process, this)
        listViewProcess.adapter = mAdapter
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.meter_layout_approve_process, this)
        listViewProcess.adapter = mAdapter
    }

    private val mAdapter = AdapterProcess()

    fun setData(list: List<PayDetailFlowDataE>) {
        mAdapter.setNewData(list)
    }
}
