/*
 * Renders the plan, finish, remaining and percent figures of each RoadImageTypeSummary, with
 * captions chosen by the progressType fixed at construction. A null list is replaced by an empty
 * one.
 */
package com.zenvevel.progress.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.RoadImageTypeSummary

class RoadProgressDetailAdapter(list: List<RoadImageTypeSummary>?, private val progressType: Int) : BaseAdapter<RoadImageTypeSummary>(R.layout.progress_item_road_progress_detail, list
        ?: emptyList()) {

    override fun convert(helper: BaseViewHolder, item: RoadImageTypeSummary) {
        // The caption rules match BridgeProgressItemAdapter: 1 and 3 are monthly, 2 is total_3,
        // and anything else is weekly. Type 3 also uses the daily finish caption.
        when (progressType) {
            1 -> helper.setText(R.id.totalTv, R.string.monthly_plan_total)
            2 -> helper.setText(R.id.totalTv, R.string.total_3)
            3 -> helper.setText(R.id.totalTv, R.string.monthly_plan_total)
            else -> helper.setText(R.id.totalTv, R.string.week_plan_total)
        }
        if (progressType == 3) {
            helper.setText(R.id.actualNumber, mContext.getString(R.string.day_complete_number))
        } else {
            helper.setText(R.id.actualNumber, mContext.getString(R.string.actual_number))
        }
        // The title adds the unit in parentheses without checking whether it is empty, and
        // road_percent is shown as given, with no % appended.
        helper.setText(R.id.titleTv, "${item.road_list_name}(${item.road_list_unit})")
                .setText(R.id.totalNumberTv, item.road_plan)
                .setText(R.id.actualNumberTv, item.road_finish)
                .setText(R.id.incompleteTv, item.road_left)
                .setText(R.id.actualProportionTv, item.road_percent)
    }

}
