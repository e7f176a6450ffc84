/*
 * Shows each bridge type's progress as a circle and two number labels. The circle's hint comes
 * from the location type, and its value is the finished length as a share of the planned length.
 * The labels show the planned and actual lengths to two decimals, each with the unit for that
 * location type.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.mvp.model.entity.BridgeTypeProgress
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.widget.CircleProgress

class BridgeProgressPlanAdapter(list: MutableList<BridgeTypeProgress>) :
    BaseQuickAdapter<BridgeTypeProgress, BaseViewHolder>(
        R.layout.bim_item_progress_plan,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: BridgeTypeProgress) {
        val view = helper.getView<CircleProgress>(R.id.item_progress_circle)
        view.setHint(PileUtil.getBridgeTypeStr(item.location_type))
        view.setValue((NumberUtil.getPercentDouble3(item.length_finish.toDoubleOrNull(), item.length.toDoubleOrNull())).toFloat())
        // Text that does not parse falls back to 0.0. The value is then formatted to two decimals
        // in the default locale, so "12.5" becomes "12.50", before setNoZero is applied.
        helper.setText(R.id.item_progress_plan_tv, NumberUtil.setNoZero(java.lang.String.format("%.2f", (item.length.toDoubleOrNull()?:0.0))))
                .setText(R.id.item_progress_actual_tv, NumberUtil.setNoZero(java.lang.String.format("%.2f", (item.length_finish.toDoubleOrNull()?:0.0))))
                .setText(R.id.item_progress_plan_unit_tv, PileUtil.getBridgeUnit(item.location_type))
                .setText(R.id.item_progress_actual_unit_tv, PileUtil.getBridgeUnit(item.location_type))
    }

}
