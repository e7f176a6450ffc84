/*
 * Renders one row per TypeSummary inside a bridge progress card. Each row has a title built from
 * the detail type's label and unit, and four figures for plan, finish, remaining and percent, with
 * captions chosen by progressType. Detail types 100 to 102 read the string unit fields, and all
 * other types read the numeric count fields. setType must be called before setNewData.
 */
package com.zenvevel.progress.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.PileUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.TypeSummary

class BridgeProgressItemAdapter : BaseAdapter<TypeSummary>(R.layout.progress_item_image_detail_list, emptyList()) {

    private var progressType = 0

    override fun convert(helper: BaseViewHolder, item: TypeSummary) {
        // The divider is hidden on the first row only, so it appears between rows and never above
        // the list.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.divide_line, false)
        } else {
            helper.setGone(R.id.divide_line, true)
        }

        // Types 1 and 3 use the monthly plan caption, 2 uses total_3, and 0 or any other value
        // falls back to the weekly caption. Type 3 alone also swaps the finish caption for a daily
        // count.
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

        helper.setText(R.id.titleTv, "${PileUtil.getBridgeTypeStr(item.bridge_detail_type)}形象进度(${PileUtil.getBridgeUnit(item.bridge_detail_type)})")
        if (item.bridge_detail_type in 100..102) {
            helper.setText(R.id.totalNumberTv, item.bridge_detail_unit_plan)
                    .setText(R.id.actualNumberTv, item.bridge_detail_unit_finish)
                    .setText(R.id.incompleteTv, item.bridge_detail_unit_left)
                    .setText(R.id.actualProportionTv, "${item.bridge_detail_unit_percent}%")
        } else {
            // Counts are converted to text and the percent gets a "%" suffix, so count_percent 45
            // shows as 45%.
            helper.setText(R.id.totalNumberTv, item.count_plan.toString())
                    .setText(R.id.actualNumberTv, item.count_finish.toString())
                    .setText(R.id.incompleteTv, item.count_left.toString())
                    .setText(R.id.actualProportionTv, "${item.count_percent}%")
        }
    }

    fun setType(progressType: Int) {
        this.progressType = progressType
    }
}
