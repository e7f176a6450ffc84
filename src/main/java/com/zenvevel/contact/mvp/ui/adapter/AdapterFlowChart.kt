/*
 * Binds process steps (ProcessChild2E) to flow chart rows. The step's show text is red when type
 * is 4 and the main colour otherwise. The arrow image depends on type: the finished arrow for 2,
 * the under arrow for 3, and the plain arrow for every other value.
 */
package com.zenvevel.contact.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.ProcessChild2E
import com.zenvevel.contact.R

class AdapterFlowChart : BaseAdapter<ProcessChild2E>(R.layout.contact_item_flow_chart) {

    override fun convert(helper: BaseViewHolder, item: ProcessChild2E) {
        helper.setText(R.id.tvName, item.show)
            .setTextColor(
                R.id.tvName, ContextCompat.getColor(
                    mContext,
                    if (item.type == 4) R.color.color_tv_mark_red
                    else R.color.color_tv_main
                )
            )
        // Every branch sets an image, so a recycled row never keeps the previous step's arrow.
        when (item.type) {
            2 -> helper.setImageResource(R.id.arrowLevel, R.mipmap.icon_process_arrow_finished)
            3 -> helper.setImageResource(R.id.arrowLevel, R.mipmap.icon_process_arrow_under)
            else -> helper.setImageResource(R.id.arrowLevel, R.mipmap.icon_process_arrow)
        }
    }
}
