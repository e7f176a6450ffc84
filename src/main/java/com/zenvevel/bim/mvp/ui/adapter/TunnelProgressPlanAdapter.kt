/*
 * Shows each tunnel section's progress as a circle and two length labels. It mirrors the bridge
 * version but uses getPileTypeStr for the hint and getPercentDouble2 for the value. The unit text
 * views are never set here, so they keep whatever the layout or a recycled row already holds.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.mvp.model.entity.TunnelTypeProgress
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.widget.CircleProgress

class TunnelProgressPlanAdapter(list: MutableList<TunnelTypeProgress>) :
    BaseQuickAdapter<TunnelTypeProgress, BaseViewHolder>(
        R.layout.bim_item_progress_plan,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: TunnelTypeProgress) {
        val view = helper.getView<CircleProgress>(R.id.item_progress_circle)
        view.setHint(PileUtil.getPileTypeStr(item.location_type))
        // Unparseable lengths are passed on as null, and getPercentDouble2 alone decides how to
        // handle them.
        view.setValue(
            NumberUtil.getPercentDouble2(
                item.length_finish.toDoubleOrNull(),
                item.length.toDoubleOrNull()
            ).toFloat()
        )
        // Each label falls back to 0.0 when its string does not parse. It is then formatted to two
        // decimals in the default locale and passed through setNoZero.
        helper.setText(
            R.id.item_progress_plan_tv,
            NumberUtil.setNoZero(java.lang.String.format("%.2f", (item.length.toDoubleOrNull() ?: 0.0)))
        )
            .setText(
                R.id.item_progress_actual_tv,
                NumberUtil.setNoZero(java.lang.String.format("%.2f", (item.length_finish.toDoubleOrNull() ?: 0.0)))
            )
    }

}
