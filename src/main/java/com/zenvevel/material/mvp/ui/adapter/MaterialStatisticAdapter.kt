/*
 * Binds a monthly total to a row. Type and model are joined by two spaces, and the total quantity
 * keeps up to 4 decimals followed by the unit. The total price keeps 2 decimals followed by the
 * yuan string.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.MaterialStatisticsEntity

/** One row of the monthly first-material totals: the material, its total quantity and amount. */
class MaterialStatisticAdapter : BaseAdapter<MaterialStatisticsEntity>(R.layout.material_item_statistic) {
    override fun convert(helper: BaseViewHolder, item: MaterialStatisticsEntity) {
        helper.setText(R.id.tvName, item.material_name.defaultValue())
                .setText(R.id.tvModel, "${item.material_type.defaultValue()}  ${item.material_model.defaultValue()}")
                .setText(R.id.tvNum, NumberUtil.setDecimalNoZero(item.total_number, 4) + item.material_unit.defaultValue())
                .setText(R.id.tvTotal, NumberUtil.setDecimalNoZero(item.total_price, 2) + mContext.getString(R.string.yuan))
    }
}
