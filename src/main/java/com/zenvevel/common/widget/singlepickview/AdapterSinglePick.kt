package com.zenvevel.common.widget.singlepickview

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter

/**
 * Rows of a single-choice list: the name, with a mark on the selected row.
 */
class AdapterSinglePick : BaseAdapter<SinglePickE>(R.layout.item_single_pick) {

    override fun convert(helper: BaseViewHolder, item: SinglePickE) {
        helper.setText(R.id.tvName, item.name)
            .setGone(R.id.imgSelect, item.select)
    }
}
