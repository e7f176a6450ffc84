/*
 * Shows the approval path of one record as a list of steps. initData reads the record's current
 * level and state from the launching intent, then asks the presenter for the steps of the process
 * given by the intent's "id". The presenter answers through updateData, which sets each step's
 * display type for AdapterFlowChart and decides how many steps appear, or through onError.
 */
package com.zenvevel.contact.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.ProcessChild2E
import com.zenvevel.contact.R
import com.zenvevel.contact.di.component.DaggerFlowChartComponent
import com.zenvevel.contact.di.module.FlowChartModule
import com.zenvevel.contact.mvp.contract.FlowChartContract
import com.zenvevel.contact.mvp.presenter.FlowChartPresenter
import com.zenvevel.contact.mvp.ui.adapter.AdapterFlowChart
import com.jess.arms.di.component.AppComponent

/**
 * 文件：FlowChartActivity
 * 类描述：流程路径
 */
class FlowChartActivity : IBaseActivity<FlowChartPresenter>(), FlowChartContract.View {

    private val mAdapter = AdapterFlowChart()

    private var revise_info_id = 0
    private var revise_info_now_level = 0
    private var revise_info_state = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerFlowChartComponent.builder()
                .appComponent(appComponent)
                .flowChartModule(FlowChartModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.contact_activity_flow_chart
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("流程路径")

        // Both the path and the empty view stay hidden until the presenter answers.
        findViewById<LinearLayout>(R.id.layoutFlow).visibility = View.INVISIBLE
        findViewById<View>(R.id.emptyView).visibility = View.INVISIBLE

        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter

        // Missing extras default to 0, and updateData reads all three when typing the steps.
        revise_info_id = intent.getIntExtra("revise_info_id", 0)
        revise_info_now_level = intent.getIntExtra("revise_info_now_level", 0)
        revise_info_state = intent.getIntExtra("revise_info_state", 0)

        mPresenter?.getProcess(intent.getIntExtra("id", 0))
    }


    /**
     * Steps are numbered from 1 (index + 1), and each step below the current level gets type 2;
     * from the current level on, the state decides. The type is written onto the passed objects
     * themselves. Example: 5 steps, level 3, state 4 gives steps 1–2 type 2 and step 3 type 4,
     * then the loop stops, so 3 rows show. Any state other than 2–5 drops every step from the
     * current level on.
     */
    override fun updateData(data: List<ProcessChild2E>) {
        var entities = ArrayList<ProcessChild2E>()
        for ((count, e) in data.withIndex()) {
            if (count + 1 < revise_info_now_level) {
                e.type = 2
                entities.add(e)
            } else {
                // State 2 keeps every later step, and only the current step whose
                // process_detail_type is 2 or 5 gets type 3.
                if (revise_info_state == 2) {
                    e.type =
                        if (revise_info_now_level == count + 1 && (e.process_detail_type == 2 || e.process_detail_type == 5)) {
                            3
                        } else {
                            1
                        }
                    entities.add(e)
                } else if (revise_info_state == 3) {
                    e.type = 2
                    entities.add(e)
                } else if (revise_info_state == 4) {

                    // States 4 and 5 keep just the first step at or after the current level, then
                    // stop; with level 0 no index matches, so state 4 gives that step type 1.
                    e.type = if (revise_info_now_level == count + 1) 4 else 1
                    entities.add(e)
                    break
                } else if (revise_info_state == 5) {
                    e.type = 1
                    entities.add(e)
                    break
                }
            }
        }
        findViewById<LinearLayout>(R.id.layoutFlow).visibility = View.VISIBLE
        findViewById<View>(R.id.emptyView).visibility = View.INVISIBLE
        mAdapter.setNewData(entities)
    }

    override fun onError() {
        findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutFlow).visibility = View.INVISIBLE
    }


}
