/*
 * Binds one approval step per row, and the step's operator_status string drives most of the row.
 * Two exact status literals choose green or pink text on a light green or light red card. Any
 * other status, the pending literal included, gets yellow on light yellow. The remark and
 * signature views show only when their source text is non-blank.
 */
package com.zenvevel.meter.mvp.ui.adapter

import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.addPrefix1
import com.zenvevel.common.view.entity.PayDetailFlowDataE
import com.zenvevel.meter.R

class AdapterProcess : BaseAdapter<PayDetailFlowDataE>(R.layout.meter_item_process) {
    override fun convert(helper: BaseViewHolder, item: PayDetailFlowDataE) {
        // The top connector shows on every row but the first. The bottom connector is hidden only
        // when this is the last row and its status equals the pending literal.
        helper
                .setGone(R.id.line, helper.layoutPosition != 0)
                .setGone(R.id.line1, (helper.layoutPosition != data.size - 1 || item.operator_status != "待审核"))
                .setGone(R.id.viewStatus, true)
                .setText(R.id.tvTime, item.appTime)
                .setText(R.id.tvName, "审批人：${item.appRole}-${item.appUser}")
                .setGone(R.id.tvRemark, !item.appOpinion.isNullOrBlank())
                .setText(R.id.tvRemark, addPrefix1(item.appOpinion, "审批意见："))
                .setGone(R.id.viewSign, !item.appUserSignImg.isNullOrBlank())
                .setText(R.id.tvStatus, item.operator_status)
                .setTextColor(R.id.tvStatus, when (item.operator_status) {
                    "已审核" -> ContextCompat.getColor(mContext, R.color.color_green)
                    "已打回" -> ContextCompat.getColor(mContext, R.color.color_pink)
                    else -> ContextCompat.getColor(mContext, R.color.color_yellow)
                })
                .getView<CardView>(R.id.viewStatus).setCardBackgroundColor(when (item.operator_status) {
                    "已审核" -> ContextCompat.getColor(mContext, R.color.color_light_green)
                    "已打回" -> ContextCompat.getColor(mContext, R.color.color_light_red)
                    else -> ContextCompat.getColor(mContext, R.color.color_light_yellow)
                })
        // Runs as its own statement because getView ends the helper chain by returning the
        // CardView. The image comes from signImg, while viewSign's visibility above checks
        // appUserSignImg.
        GlideUtil.display(mContext, item.signImg, helper.getView<ImageView>(R.id.imgSign), 0)
    }
}
