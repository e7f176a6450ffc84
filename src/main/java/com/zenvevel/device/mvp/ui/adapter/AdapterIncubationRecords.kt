/*
 * Binds one maintenance record to a row: check time, checker, content and next check time.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.DeviceMaintainE

/** A maintenance record. */
class AdapterIncubationRecords : BaseAdapter<DeviceMaintainE>(R.layout.device_item_incubation_record) {

    override fun convert(helper: BaseViewHolder, item: DeviceMaintainE) {
        // orEmpty stops Kotlin string templates from printing "null" for missing values. The
        // content is not in a template and is passed as it is.
        helper.setText(R.id.tvTime, "养护时间：${item.maintain_check_time.orEmpty()}")
            .setText(R.id.tvChecker, "养护人：${item.maintain_checker.orEmpty()}")
            .setText(R.id.tvContent, item.maintain_check_content)
            .setText(R.id.tvNextTime, "下次养护：${item.maintain_next_check_time.orEmpty()}")
    }
}
