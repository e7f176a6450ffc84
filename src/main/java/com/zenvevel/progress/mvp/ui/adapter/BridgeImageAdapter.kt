/*
 * Binds each TypeSummary row to a card that shows the bridge type label, the planned and finished
 * unit counts, and a circular gauge whose maximum is the plan and whose value is the finish. The
 * detail button is registered as a child click, so taps go to the hosting list's item-child
 * listener.
 */
package com.zenvevel.progress.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.widget.CircleProgress1
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.TypeSummary

/**
 * @描述: ${桥梁项目-列表}
 */

class BridgeImageAdapter : BaseAdapter<TypeSummary>(R.layout.progress_item_bridge_image, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: TypeSummary) {
        helper.setText(R.id.projectName, PileUtil.getBridgeTypeStr(item.bridge_detail_type))
                .setText(R.id.planNumberTv, item.bridge_detail_unit_plan)
                .setText(R.id.progressNumberTv, item.bridge_detail_unit_finish)
                .addOnClickListener(R.id.detailBtn)

        val circleProgress = helper.getView<CircleProgress1>(R.id.myCircleProgress)
        circleProgress.setGradientColors(intArrayOf(R.color.gradient_green, R.color.gradient_green_less, R.color.gradient_green))
        circleProgress.setGradientColorsInner(intArrayOf(R.color.color_blue_1, R.color.color_blue_2, R.color.color_blue_1))
        // An empty plan or finish string counts as 0, and a non-empty string that is not a number
        // makes toFloat throw NumberFormatException. For example, plan "40" and finish "10" give a
        // maximum of 40 and a value of 10.
        val maxValue = if (item.bridge_detail_unit_plan.isEmpty()) 0f else item.bridge_detail_unit_plan.toFloat()
        val value = if (item.bridge_detail_unit_finish.isNotEmpty()) item.bridge_detail_unit_finish.toFloat() else 0f
        circleProgress.setPrecision(2)
        circleProgress.setMaxValue(maxValue)
        circleProgress.setValue(maxValue, value)
    }
}
