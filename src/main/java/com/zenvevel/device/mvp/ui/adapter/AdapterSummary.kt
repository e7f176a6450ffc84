package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.SummaryE

/** A row of the summary: the devices of one name, on site and gone. */
class AdapterSummary : BaseAdapter<SummaryE>(R.layout.device_item_summary) {

    override fun convert(helper: BaseViewHolder, item: SummaryE) {
        helper.setText(R.id.tvName, item.device_name)
            .setText(R.id.tvType, if (item.device_type == 2) "特种设备" else "普通设备")
            .setText(R.id.tvTotal, "共${item.total_count}台")
            .setText(R.id.tvCount, "在场${item.in_count}台　离场${item.out_count}台")
    }
}
