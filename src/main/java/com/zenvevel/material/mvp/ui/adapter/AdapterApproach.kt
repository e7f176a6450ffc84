/*
 * Binds a MaterialIntoE approach record to a list row. The row shows name, specification, date,
 * serial, quantity with unit, price, total and supplier. It also sets the row's two caption texts
 * itself, since the row layout is shared with the first-material list.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.MaterialIntoE

/** An approach record in the row layout of the first-material list, without its buttons. */
class AdapterApproach : BaseAdapter<MaterialIntoE>(R.layout.material_item_into) {
    /**
     * Quantity keeps up to 4 decimals and money values up to 2, and each money value gets the yuan
     * string appended.
     */
    override fun convert(helper: BaseViewHolder, item: MaterialIntoE) {
        val yuan = mContext.getString(R.string.yuan)
        helper.setText(R.id.tvName, item.material_information_name.defaultValue())
                .setText(R.id.tvModel, item.material_information_specification.defaultValue())
                .setText(R.id.tvDate, item.approach_count_time.defaultValue())
                .setText(R.id.tvInComeStr, mContext.getString(R.string.material_in_come))
                .setText(R.id.tvInCome, item.approach_count_serial.defaultValue())
                .setText(R.id.tvNum, NumberUtil.setDecimalNoZero(item.approach_count_num, 4) + item.material_information_Unit.defaultValue())
                .setText(R.id.tvPrice, NumberUtil.setDecimalNoZero(item.approach_count_price, 2) + yuan)
                .setText(R.id.tvTotal, NumberUtil.setDecimalNoZero(item.approach_count_total, 2) + yuan)
                .setText(R.id.tvSupplierStr, mContext.getString(R.string.material_supplier))
                .setText(R.id.tvSupplier, item.supply_unit.defaultValue())
                .setGone(R.id.btnEdit, false)
                .setGone(R.id.btnDel, false)
    }
}
