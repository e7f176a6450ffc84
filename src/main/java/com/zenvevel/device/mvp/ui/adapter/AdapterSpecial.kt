package com.zenvevel.device.mvp.ui.adapter

import com.zenvevel.common.util.TimeUtil
import com.zenvevel.device.entity.DeviceE

/** A row of the special equipment list: a device on site whose inspection has expired says so. */
class AdapterSpecial : AdapterCommon() {

    override fun date(item: DeviceE) = "检定到期：${item.device_expired_date.orEmpty()}"

    override fun status(item: DeviceE) =
        if (item.device_out_date.isNullOrBlank() && !item.device_expired_date.isNullOrBlank() && item.device_expired_date.orEmpty() < TimeUtil.getToday()) "检定过期"
        else super.status(item)
}
