/*
 * Lists the chosen people by account name, each with a delete icon that the owner handles as a
 * child click.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.safe.R

class AdapterPunishName : BaseAdapter<PersonE>(R.layout.safe_item_punish_name) {
    override fun convert(helper: BaseViewHolder, item: PersonE) {
        helper.setText(R.id.tvName, item.account_name).addOnClickListener(R.id.ivDel)
    }
}
