/*
 * Binds a price-trend row: name, model with unit, the year and region, then the four quarter
 * prices. year and quarter are settings for the whole adapter, not stored per item. Each setter
 * redraws every row.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.PriceTrendEntity

/**
 * One material's quarterly prices of the chosen year. Quarters after [quarter] (the current one
 * of this year; 0 for a past year: all) have no price yet and show "--".
 */
class PriceAdapter : BaseAdapter<PriceTrendEntity>(R.layout.material_item_price) {
    private var year = ""
    private var quarter = 0

    fun setYear(year: String) {
        this.year = year
        notifyDataSetChanged()
    }

    fun setQuarter(quarter: Int) {
        this.quarter = quarter
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PriceTrendEntity) {
        // Listed in the same order as ids below, so index i pairs a price with its text view.
        val prices = listOf(item.price_quarter1, item.price_quarter2, item.price_quarter3, item.price_quarter4)
        val ids = listOf(R.id.tvQ1, R.id.tvQ2, R.id.tvQ3, R.id.tvQ4)
        helper.setText(R.id.tvName, item.material_name.defaultValue())
                .setText(R.id.tvModel, "${item.material_model.defaultValue()}（${item.material_unit.defaultValue()}）")
                .setText(R.id.tvYear, "${year}年 ${item.price_trend_region.defaultValue()}")
        // With quarter 2, indexes 0 and 1 show prices and indexes 2 and 3 show "--". With quarter
        // 0, all four show prices.
        ids.forEachIndexed { i, id ->
            helper.setText(id, if (quarter != 0 && i >= quarter) "--"
            else NumberUtil.setDecimalNoZero(prices[i], 2) + mContext.getString(R.string.yuan))
        }
    }
}
