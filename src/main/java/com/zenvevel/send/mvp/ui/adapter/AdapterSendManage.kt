/*
 * Binds QueryReceiveFileE records to send-manage rows: title, organ, main unit shortened by
 * getCompany, receive date reformatted from yyyyMMdd to yyyy-MM-dd, and resolver count followed by
 * 人.
 */
package com.zenvevel.send.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.send.R
import com.zenvevel.send.entity.QueryReceiveFileE

class AdapterSendManage : BaseAdapter<QueryReceiveFileE>(R.layout.send_item_send_manage) {
    override fun convert(helper: BaseViewHolder, item: QueryReceiveFileE) {
        // Status text and colour test receive_resolve differently: 1 shows the dealt text in theme
        // colour, 2 shows the waiting text in yellow, and other values show waiting in theme
        // colour.
        helper.setText(R.id.tvName, item.receive_title)
            .setText(R.id.tvSection, item.organ)
            .setText(R.id.tvCompany, getCompany(item.organ_main_unit))
            .setText(
                R.id.tvDate,
                TimeUtil.timeFormatToOther(item.receive_time, "yyyyMMdd", "yyyy-MM-dd")
            )
            .setText(R.id.tvMan2, "${item.receive_resolve_c}人")
            .setText(
                R.id.tvState,
                if (item.receive_resolve == 1) mContext.getString(R.string.send_already_deal) else mContext.getString(
                    R.string.send_wait_deal
                )
            )
            .setTextColor(
                R.id.tvState,
                if (item.receive_resolve == 2) ContextCompat.getColor(
                    mContext,
                    com.zenvevel.common.R.color.color_tv_mark_yellow
                ) else ContextCompat.getColor(mContext, com.zenvevel.common.R.color.color_theme)
            )
    }

    /**
     * Keeps the first comma-separated unit plus an ellipsis, so "A,B,C" becomes "A..."; a string
     * without a comma comes back unchanged.
     */
    private fun getCompany(str: String): String {
        if (str.contains(",")) {
            val strArray = str.split(",")
            if (strArray.isNotEmpty()) return "${strArray[0]}..."
        }
        return str
    }
}
