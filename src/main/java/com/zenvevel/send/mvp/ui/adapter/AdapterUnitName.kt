/*
 * Shows each OrgEntity's node.organ in the send_item_name row layout also used for people,
 * registering ivDel for child clicks handled by the host.
 */
package com.zenvevel.send.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.send.R

class AdapterUnitName : BaseAdapter<OrgEntity>(R.layout.send_item_name) {
    override fun convert(helper: BaseViewHolder, item: OrgEntity) {
        helper.setText(R.id.tvName, item.node.organ)
                .addOnClickListener(R.id.ivDel)
    }
}
