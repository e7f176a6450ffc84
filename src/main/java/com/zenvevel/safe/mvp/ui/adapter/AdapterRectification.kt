/*
 * Renders a rectification row with the content, the rectifier, the inspector and the end date
 * labelled from string resources, plus a colored status badge chosen from rectify_status.
 */
package com.zenvevel.safe.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.addPrefixAndSuffix
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.RectificationE

class AdapterRectification : BaseAdapter<RectificationE>(R.layout.safe_item_rectification) {

    override fun convert(helper: BaseViewHolder, item: RectificationE) {
        // addPrefixAndSuffix combines each value with its label resource and empty extra strings.
        helper.setText(R.id.tvTitle, item.rectify_content)
            .setText(R.id.tvPerson1, addPrefixAndSuffix(item.rectify_account_name, helper.itemView.resources.getString(R.string.safe_rectifier_2), "", ""))
            .setText(R.id.tvPerson2, addPrefixAndSuffix(item.account_name, helper.itemView.resources.getString(R.string.safe_inspector_2), "", ""))
            .setText(R.id.tvTime, addPrefixAndSuffix(item.rectify_date, helper.itemView.resources.getString(R.string.safe_rectification_end_date_1), "", ""))
        // Every other status value, not only one specific code, gets the yellow badge. Each branch
        // sets the text, color and background together, so a recycled row never keeps its previous
        // badge.
        if (item.rectify_status == 2) {
            helper.setText(R.id.tvStatus, R.string.status_rectified)
                .setTextColor(R.id.tvStatus, ContextCompat.getColor(helper.itemView.context, R.color.safe_color_green))
                .setBackgroundRes(R.id.tvStatus, R.drawable.shape_green_bg)
        } else {
            helper.setText(R.id.tvStatus, R.string.status_rectification)
                .setTextColor(R.id.tvStatus, ContextCompat.getColor(helper.itemView.context, R.color.safe_color_yellow))
                .setBackgroundRes(R.id.tvStatus, R.drawable.shape_yellow_bg)
        }

    }
}
