/*
 * Binds one pay-flow record per list row, and what it shows depends on typeState. The owning page
 * sets typeState before any rows bind. WAIT rows show dbTime, the fixed "wait approval" string and
 * yellow text. DEAL rows show handleTime, the record's flowState and yellow text. Every other
 * state shows lastTime, flowState and green text.
 */
package com.zenvevel.meter.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PayFlowDataE
import com.zenvevel.meter.R
import com.zenvevel.meter.enumtype.TypeDeal

class AdapterDeal : BaseAdapter<PayFlowDataE>(R.layout.meter_item_deal) {
    /**
     * Read on every bind, so a change only affects rows bound after it.
     */
    var typeState = TypeDeal.WAIT
    override fun convert(helper: BaseViewHolder, item: PayFlowDataE) {
        // The submit time is cut to its first 10 characters when it has 10 or more, and shown
        // whole otherwise. The process-location row is hidden only for DONE, so NONE still shows
        // it.
        helper
            .setText(
                R.id.tvTime, when (typeState) {
                    TypeDeal.WAIT -> item.dbTime
                    TypeDeal.DEAL -> item.handleTime
                    else -> item.lastTime
                }
            )
            .setText(R.id.tvInitiator, item.startUser)
            .setText(R.id.tvProName, item.projectName)
            .setText(R.id.tvProNum, item.periodNumber)
            .setText(R.id.tvSectionName, item.segmentName)
            // Only the date part of the submit time is shown
            .setText(R.id.tvSubmitTime, if (item.startTime.length > 9) item.startTime.substring(0, 10) else item.startTime)
            .setGone(R.id.layoutProcessLocation, typeState != TypeDeal.DONE)
            .setText(R.id.tvProcessLocation, if (typeState == TypeDeal.DONE) "" else "${item.dbRoleName}-${item.dbUserName}")
            .setText(R.id.tvState, when (typeState) {
                TypeDeal.WAIT -> mContext.getString(R.string.meter_wait_approval)
                else -> item.flowState
            })
            .setTextColor(
                R.id.tvState,
                if (typeState == TypeDeal.WAIT || typeState == TypeDeal.DEAL) ContextCompat.getColor(mContext, R.color.color_yellow) else ContextCompat.getColor(mContext, R.color.color_green)
            )
    }
}
