/*
 * Reuses the inbound-material row layout to show usage statistics. The captions become warning
 * level and using organization, and btnEdit gets a different icon. Quantity is trimmed with
 * setDecimalNoZero at 4 places, while price and amount are trimmed at 2 places with a yuan suffix.
 * Clicks on itemContent and btnEdit are reported as child clicks. The warning-level text is
 * colored by matching it against three level strings from resources.
 */
package com.zenvevel.material.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.MaterialStatisticE

class AdapterMaterialWarn : BaseAdapter<MaterialStatisticE>(R.layout.material_item_into) {
    override fun convert(helper: BaseViewHolder, item: MaterialStatisticE) {
        // btnEdit keeps its id from the shared layout, so click handling still sees btnEdit even
        // though it shows this image here.
        helper.setImageResource(R.id.btnEdit, R.mipmap.icon_personal_choose_delete)
                .setText(R.id.tvName, defaultValue(item.material_information_name))
                .setText(R.id.tvModel, defaultValue(item.material_information_specification))
                .setText(R.id.tvDate, defaultValue(item.usage_statistics_time))
                .setText(R.id.tvInComeStr, mContext.getString(R.string.material_warn_level))
                .setText(R.id.tvInCome, changeInComeColor(helper, item))
                .setText(R.id.tvNum, "${NumberUtil.setDecimalNoZero(item.usage_statistics_quantity, 4)}${item.material_information_Unit}")
                .setText(R.id.tvPrice, "${NumberUtil.setDecimalNoZero(item.usage_statistics_price, 2)}${mContext.getString(R.string.yuan)}")
                .setText(R.id.tvTotal, "${NumberUtil.setDecimalNoZero(item.usage_statistics_amount, 2)}${mContext.getString(R.string.yuan)}")
                .setText(R.id.tvSupplierStr, mContext.getString(R.string.material_using))
                .setText(R.id.tvSupplier, defaultValue(item.use_organ))
                .addOnClickListener(R.id.itemContent, R.id.btnEdit)
    }

    private fun changeInComeColor(helper: BaseViewHolder, item: MaterialStatisticE): String {
        // The level is compared with resource strings in the current locale, so a match needs
        // exactly that text. Any other value, including null, falls back to color_tv_main.
        val color = when (item.usage_statistics_waring_level){
            mContext.getString(R.string.material_warn_1evel_1) -> R.color.material_warn_1evel_color1
            mContext.getString(R.string.material_warn_1evel_2) -> R.color.material_warn_1evel_color2
            mContext.getString(R.string.material_warn_1evel_3) -> R.color.material_warn_1evel_color3
            else -> R.color.color_tv_main
        }
        // The color is set on every bind, in every branch. A recycled view holder therefore never
        // keeps the previous row's level color.
        helper.setTextColor(R.id.tvInCome, ContextCompat.getColor(mContext, color))
        return defaultValue(item.usage_statistics_waring_level)
    }
}
