/*
 * Fills the shared schedule row layout with one bridge component type: a name chosen from
 * bridge_detail_type, the planned and finished counts, and a unit. The same type code drives both
 * the name and the unit, so the planned and finished columns always share one unit.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.mvp.model.entity.TypeSummary
import com.zenvevel.common.util.PileUtil

class BridgeScheduleAdapter(val list: MutableList<TypeSummary>) :
    BaseQuickAdapter<TypeSummary, BaseViewHolder>(R.layout.bim_item_bridge_sechedule, list) {
    override fun convert(helper: BaseViewHolder, item: TypeSummary) {

        // Codes with no branch here, such as 0 or 17, leave typeTv untouched, so a recycled row
        // keeps its earlier label. Note that -8 and the 100–102 summary codes get their own
        // labels.
        when (item.bridge_detail_type) {
            1 -> helper.setText(R.id.typeTv, R.string.bim_zhuangji)
            2 -> helper.setText(R.id.typeTv, R.string.bim_xiliang2)
            3 -> helper.setText(R.id.typeTv, R.string.bim_chengtai2)
            4 -> helper.setText(R.id.typeTv, R.string.bim_dunzhu2)
            5 -> helper.setText(R.id.typeTv, R.string.bim_gailiang2)
            6 -> helper.setText(R.id.typeTv, R.string.bim_taishen_)
            7 -> helper.setText(R.id.typeTv, R.string.bim_xianjiaoduan_)
            8 -> helper.setText(R.id.typeTv, R.string.bim_liangbanjiashe_)
            9 -> helper.setText(R.id.typeTv, R.string.bim_gangxiangliang_)
            10 -> helper.setText(R.id.typeTv, R.string.bim_erqiang2)
            11 -> helper.setText(R.id.typeTv, R.string.log_taimao2)
            12 -> helper.setText(R.id.typeTv, R.string.log_kuoda)
            13 -> helper.setText(R.id.typeTv, R.string.log_shijiefeng)
            14 -> helper.setText(R.id.typeTv, R.string.log_yuzhiban)
            15 -> helper.setText(R.id.typeTv, R.string.log_xielasuo)
            16 -> helper.setText(R.id.typeTv, R.string.log_gongquan2)
            -8 -> helper.setText(R.id.typeTv, R.string.bim_liangyuzhi_)
            100 -> helper.setText(R.id.typeTv, R.string.bim_whole_bridge)
            101 -> helper.setText(R.id.typeTv, R.string.bim_superstructure)
            102 -> helper.setText(R.id.typeTv, R.string.bim_substructure)
        }
        // One unit lookup serves both unit views.
        val unit = PileUtil.getBridgeUnit(item.bridge_detail_type)
        // Counts are shown with toString, with no rounding or formatting.
        helper.setText(R.id.totalTv, item.count_plan.toString())
            .setText(R.id.completeTv, item.count_finish.toString())
            .setText(R.id.totalUnitTv, unit)
            .setText(R.id.completeUnitTv, unit)
    }
}
