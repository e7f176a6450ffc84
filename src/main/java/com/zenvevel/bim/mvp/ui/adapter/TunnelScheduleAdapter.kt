/*
 * Fills the shared schedule row layout with one tunnel section: its raw planned and finished
 * lengths, and a label chosen from location_type.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity

class TunnelScheduleAdapter(list: MutableList<SumTunnelTypeProgressEntity>) :
    BaseQuickAdapter<SumTunnelTypeProgressEntity, BaseViewHolder>(
        R.layout.bim_item_bridge_sechedule,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: SumTunnelTypeProgressEntity) {

        // The lengths are shown exactly as the entity holds them, without parsing or formatting,
        // unlike the other schedule adapters.
        helper.setText(R.id.totalTv, item.length)
            .setText(R.id.completeTv, item.length_finish)
        // Only codes 1–5 have a label, and any other code leaves the row's previous text. The unit
        // views are never set by this adapter.
        when (item.location_type) {
            1 -> helper.setText(R.id.typeTv, R.string.bim_upper_guide)
            2 -> helper.setText(R.id.typeTv, R.string.bim_down_guide)
            3 -> helper.setText(R.id.typeTv, R.string.bim_invert_arch)
            4 -> helper.setText(R.id.typeTv, R.string.bim_two_lining)
            5 -> helper.setText(R.id.typeTv, R.string.bim_invert_backfill)
        }
    }
}
