/*
 * Custom view that lists an approval process's records and offers a button that opens a flow-chart
 * screen. All four constructors inflate the same layout, attach the shared adapter and wire the
 * button. Callers then call initView to hand over the IView and title, and setProcessId to store
 * the ids and load the records into the adapter through CommonRequestUtils. The button does
 * nothing until a process id other than -1 is set.
 */
package com.zenvevel.common.widget.approvalprocessrecord

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.R
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.putExtra
import com.jess.arms.mvp.IView

/**
 * description : 审批流程记录
 */
class SignProcessView2 : LinearLayout {

    /**
     * mAdapter is declared further down, but Kotlin runs property initializers before any
     * secondary constructor body, so it is already built when it is assigned to the list here.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.approval_process_record_view_layout, this)
        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter
        findViewById<TextView>(R.id.btnFlowRecord).setOnClickListener {
            // The initial -1 makes taps before setProcessId do nothing; after that, all four
            // stored values go along as extras to the route.
            if (processId == -1) return@setOnClickListener
            NavigateUtil.newIntent("/contact/FlowChartActivity")
                    .putExtra("id", processId)
                    .putExtra("revise_info_id", revise_info_id)
                    .putExtra("revise_info_now_level", revise_info_now_level)
                    .putExtra("revise_info_state", revise_info_state)
                    ?.navigation(getContext())
        }
    }

    /**
     * Kept only to be passed to the record request; it stays null until initView runs, so initView
     * should come before setProcessId.
     */
    private var view: IView? = null

    /**
     * tv sets the tip text and defaults to "流程审批".
     */
    fun initView(view: IView,tv:String = "流程审批") {
        this.view = view
        findViewById<TextView>(R.id.tvTip).text = tv
    }

    /**
     * This constructor and the two below repeat the first constructor's setup, so any change to
     * that setup must be made in all four.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.approval_process_record_view_layout, this)
        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter
        findViewById<TextView>(R.id.btnFlowRecord).setOnClickListener {
            if (processId == -1) return@setOnClickListener
            NavigateUtil.newIntent("/contact/FlowChartActivity")
                    .putExtra("id", processId)
                    .putExtra("revise_info_id", revise_info_id)
                    .putExtra("revise_info_now_level", revise_info_now_level)
                    .putExtra("revise_info_state", revise_info_state)
                    ?.navigation(getContext())
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.approval_process_record_view_layout, this)
        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter
        findViewById<TextView>(R.id.btnFlowRecord).setOnClickListener {
            if (processId == -1) return@setOnClickListener
            NavigateUtil.newIntent("/contact/FlowChartActivity")
                    .putExtra("id", processId)
                    .putExtra("revise_info_id", revise_info_id)
                    .putExtra("revise_info_now_level", revise_info_now_level)
                    .putExtra("revise_info_state", revise_info_state)
                    ?.navigation(getContext())
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(getContext(), R.layout.approval_process_record_view_layout, this)
        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter
        findViewById<TextView>(R.id.btnFlowRecord).setOnClickListener {
            if (processId == -1) return@setOnClickListener
            NavigateUtil.newIntent("/contact/FlowChartActivity")
                    .putExtra("id", processId)
                    .putExtra("revise_info_id", revise_info_id)
                    .putExtra("revise_info_now_level", revise_info_now_level)
                    .putExtra("revise_info_state", revise_info_state)
                    ?.navigation(getContext())
        }
    }

    private val mAdapter = AdapterApprovalRecord()
    /**
     * -1 means no process is set; revise_info_id also starts at -1, a value getRecord rejects.
     */
    private var processId = -1
    private var revise_info_id = -1
    private var revise_info_now_level = 0
    private var revise_info_state = 0

    /**
     * Stores the four values and then fetches the records at once, so the IView from initView must
     * already be in place.
     */
    fun setProcessId(revise_info_id: Int, processId: Int, revise_info_now_level: Int, revise_info_state: Int) {
        this.revise_info_id = revise_info_id
        this.processId = processId
        this.revise_info_now_level = revise_info_now_level
        this.revise_info_state = revise_info_state
        getRecord()
    }

    private fun getRecord() {
        // Ids of zero or below, including the initial -1, skip the request and leave the adapter's
        // data as it was.
        if (revise_info_id <= 0) return
        CommonRequestUtils.getApprovalRecord(getContext(),view,revise_info_id){
            // The callback replaces the adapter's whole data set with the returned records.
            mAdapter.setNewData(it)
        }
    }
}
