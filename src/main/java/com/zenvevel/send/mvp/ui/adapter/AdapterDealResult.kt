/*
 * Binds each ReceiveReplyE reply to a send_item_deal_result row: time, resolver, result and remark
 * fill text views, and the result and remark sections stay visible only when non-blank. Attachment
 * names from resolve_file1 are prefixed with serverFront and passed to the row's PhotoPicker,
 * whose section hides when there are none.
 */
package com.zenvevel.send.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.send.R
import com.zenvevel.send.entity.ReceiveReplyE

class AdapterDealResult : BaseAdapter<ReceiveReplyE>(R.layout.send_item_deal_result) {
    /**
     * Read at bind time, so set it before rows bind; until then attachment names are used as
     * given.
     */
    private var serverFront = ""
    fun setServerFront(serverFront: String) {
        this.serverFront = serverFront
    }

    override fun convert(helper: BaseViewHolder, item: ReceiveReplyE) {
        helper.setText(R.id.tvTime, item.resolve_time)
                .setText(R.id.tvMan, item.account_name_resolve)
                .setText(R.id.tvContent, item.resolve_result)
                .setText(R.id.tvRemark, item.resolve_remark)
        helper.setGone(R.id.layoutContent, !item.resolve_result.isNullOrBlank())
                .setGone(R.id.layoutRemark, !item.resolve_remark.isNullOrBlank())
        // item data
        val dataList = mutableListOf<String>()
        // A null or empty resolve_file1 adds nothing; with prefix S, "a.jpg,b.jpg" yields "Sa.jpg"
        // then "Sb.jpg".
        if (item.resolve_file1?.isNotEmpty() == true) {
            if (item.resolve_file1!!.contains(",")) {
                item.resolve_file1!!.split(",").forEach {
                    dataList.add(serverFront + it)
                }
            }else{
                dataList.add(serverFront + item.resolve_file1!!)
            }
        }
        val finalData = mutableListOf<String>()
        dataList.forEach {
            finalData.add(it)
        }

        if (finalData.isEmpty() || finalData.size == 0) {
            helper.setGone(R.id.layoutAffix, false)
            helper.setGone(R.id.pictureList, false)
        } else {
            helper.setGone(R.id.layoutAffix, true)
            helper.setGone(R.id.pictureList, true)
            helper.getView<PhotoPicker>(R.id.pictureList).addItem(finalData)
        }
    }
}
