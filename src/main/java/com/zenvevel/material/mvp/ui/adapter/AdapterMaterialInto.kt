/*
 * Binds each QueryFristMaterialE to an inbound-material row with edit and delete buttons, reported
 * as child clicks. Most fields come through defaultValue. The quantity and price strings are shown
 * raw with their unit and currency suffixes. The total is computed from price and quantity rather
 * than read from the entity.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.QueryFristMaterialE

import java.math.BigDecimal

class AdapterMaterialInto :
        BaseAdapter<QueryFristMaterialE>(R.layout.material_item_into) {

    override fun convert(helper: BaseViewHolder, item: QueryFristMaterialE) {
        val price = if (item.frist_material_price.isNullOrEmpty()) 0.0 else item.frist_material_price!!.toDouble()
        val num = if (item.frist_material_number.isNullOrEmpty()) 0.0 else item.frist_material_number!!.toDouble()
        // Multiplies with a scale argument of 2 through BigDecimal instead of plain doubles. For
        // example, price "12.5" and quantity "4" give 50 at that scale, and setNoZero then trims
        // the displayed text.
        val total = NumberUtil.decimalMultiply(BigDecimal(price), BigDecimal(num), 2).toString()
        helper.setText(R.id.tvName, defaultValue(item.material_name))
                .setText(R.id.tvModel, defaultValue(item.material_model))
                .setText(R.id.tvDate, defaultValue(item.frist_material_date))
                .setText(R.id.tvInComeStr, mContext.getString(R.string.material_in_come))
                .setText(R.id.tvInCome, item.frist_material_no)
                .setText(R.id.tvNum, "${item.frist_material_number}${item.material_unit}")
                .setText(R.id.tvPrice, item.frist_material_price + "元")
                .setText(R.id.tvTotal, NumberUtil.setNoZero(total) + "元")
                .setText(R.id.tvSupplierStr, mContext.getString(R.string.material_supplier))
                .setText(R.id.tvSupplier, defaultValue(item.supply))
                .addOnClickListener(R.id.btnEdit, R.id.btnDel)

    }
}
