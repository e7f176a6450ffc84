/*
 * Binds each ProcessAccount2E to one contact_item_account row. Name and job text get a dash
 * placeholder through defaultValue, and the rb view's selected state follows item.checked.
 */
package com.zenvevel.contact.mvp.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.ProcessAccount2E
import com.zenvevel.contact.R

class AdapterAccount : BaseAdapter<ProcessAccount2E>(R.layout.contact_item_account) {

    override fun convert(helper: BaseViewHolder, item: ProcessAccount2E) {
        helper.setText(R.id.tvName, item.account_name.defaultValue("— —"))
            .setText(R.id.tvDuty, item.account_job.defaultValue("— —"))
        val rb = helper.getView<TextView>(R.id.rb)
        // This is set on every bind, so a recycled row never keeps the previous account's checked
        // look.
        rb.isSelected = item.checked
    }
}
