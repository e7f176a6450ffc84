/*
 * Draws each RoadDetailProgress row as two ScheduleView bars, one for plan and one for finish.
 * Both are scaled by getPercentDouble2 against the shared maxValue, so the bars are comparable
 * across rows, and the finish label also carries the finish-to-plan ratio.
 */
package com.zenvevel.progress.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.view.entity.RoadDetailProgress
import com.zenvevel.common.widget.ScheduleView
import com.zenvevel.progress.R

/**
 * @描述: ${道路项目-列表}
 */

class RoadImageAdapter(var maxValue: Double) : BaseAdapter<RoadDetailProgress>(R.layout.progress_item_road_img, emptyList()) {

    /**
     * The changed JVM name keeps this function from clashing with the setter generated for the
     * maxValue property. A new value affects only rows bound afterwards.
     */
    @JvmName("maxValueOf")
    fun setMaxValue(value: Double) { maxValue = value }

    override fun convert(helper: BaseViewHolder, item: RoadDetailProgress) {
        val road_list_unit = item.road_list_unit
        // The unit in parentheses is added only when road_list_unit is neither null nor empty.
        if (!road_list_unit.isNullOrEmpty()) {
            helper.setText(R.id.title_1, "${item.road_list_name}(${item.road_list_unit})")
        } else {
            helper.setText(R.id.title_1, item.road_list_name)
        }
        val schedulePV =  helper.getView<ScheduleView>(R.id.schedule_plan_1)
        val scheduleFV =  helper.getView<ScheduleView>(R.id.schedule_finish_1)
        schedulePV.setValue(NumberUtil.getPercentDouble2(item.road_plan.toDoubleOrNull() ?: 0.0, maxValue))
        scheduleFV.setValue(NumberUtil.getPercentDouble2(item.road_finish.toDoubleOrNull() ?: 0.0, maxValue))

        schedulePV.setText(item.road_plan)
        scheduleFV.setText("${item.road_finish} ${NumberUtil.getPercentDouble2(item.road_finish.toDoubleOrNull() ?: 0.0, item.road_plan.toDoubleOrNull() ?: 0.0, 2)}%")
    }
}
