/*
 * Binds a device to a list row and leaves the date and status texts to two open hooks.
 * AdapterSpecial overrides those hooks to show the inspection expiry.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.DeviceE

/** A row of the ordinary equipment list: a device with an out date has left the site. */
open class AdapterCommon : BaseAdapter<DeviceE>(R.layout.device_item_device) {

    override fun convert(helper: BaseViewHolder, item: DeviceE) {
        helper.setText(R.id.tvName, item.device_name)
            .setText(R.id.tvInfo, "编号：${item.device_serial.orEmpty()}　型号：${item.device_model.orEmpty()}")
            .setText(R.id.tvOrgan, item.organ)
            .setText(R.id.tvDate, date(item))
            .setText(R.id.tvStatus, status(item))
    }

    /**
     * orEmpty keeps the template from printing "null".
     */
    protected open fun date(item: DeviceE) = "进场时间：${item.device_in_date.orEmpty()}"

    /**
     * A null or blank out date counts as on site.
     */
    protected open fun status(item: DeviceE) = if (item.device_out_date.isNullOrBlank()) "在场" else "已离场"
}
