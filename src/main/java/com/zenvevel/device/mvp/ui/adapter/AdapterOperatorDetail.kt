/*
 * Shows each operator's name. The info text is filled only when the adapter was built with type 1
 * and the operator has at least one credential.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.OperatorE

/** An operator of a device; type 1 (special equipment) adds the first credential. */
class AdapterOperatorDetail(private val type: Int = 0) : BaseAdapter<OperatorE>(R.layout.device_item_operator) {

    override fun convert(helper: BaseViewHolder, item: OperatorE) {
        val credential = item.list_credentials?.firstOrNull()
        // The else branch sets empty text so a recycled row does not keep a previous operator's
        // credential.
        helper.setText(R.id.tvName, item.account_name)
            .setText(R.id.tvInfo, if (type == 1 && credential != null) "${credential.credentials_type} ${credential.credentials_num}" else "")
    }
}
