/*
 * Fills the shared schedule row layout with one road item: its name, its planned and finished
 * amounts, and its unit, which is shown in both unit views.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.common.view.entity.RoadDetailProgress

class RoadScheduleAdapter(val list: MutableList<RoadDetailProgress>) :
    BaseQuickAdapter<RoadDetailProgress, BaseViewHolder>(R.layout.bim_item_bridge_sechedule, list) {
    override fun convert(helper: BaseViewHolder, item: RoadDetailProgress) {
        helper.setText(R.id.typeTv, item.road_list_name)
            .setText(R.id.totalTv, if (item.road_plan.isBlank()) "0" else item.road_plan)
            .setText(R.id.completeTv, if (item.road_finish.isBlank()) "0" else item.road_finish)
            .setText(R.id.totalUnitTv, item.road_list_unit)
            .setText(R.id.completeUnitTv, item.road_list_unit)
    }
}
