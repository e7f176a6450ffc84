/*
 * Shows each PersonE's account_name in a send_item_name row and registers the ivDel icon for child
 * clicks, which the host's listener handles.
 */
package com.zenvevel.send.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.send.R

class AdapterName : BaseAdapter<PersonE>(R.layout.send_item_name) {
    override fun convert(helper: BaseViewHolder, item: PersonE) {
        helper.setText(R.id.tvName, item.account_name)
                .addOnClickListener(R.id.ivDel)
    }
}
