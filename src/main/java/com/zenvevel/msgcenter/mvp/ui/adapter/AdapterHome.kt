/*
 * Binds one message-home row per module. The row shows an icon with the module name's first
 * character, the name, the total and unread counts with their numbers highlighted, and an unread
 * label and red point that appear only when there are unread messages.
 */
package com.zenvevel.msgcenter.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.StringUtil
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.entity.MsgHomeE

/** One module's message group: its name, message count and unread count (marked red when there are any). */
class AdapterHome : BaseAdapter<MsgHomeE>(R.layout.msg_item_home) {

    /**
     * The colours are cycled by module ordinal, so ordinal 7 takes colors[7 % 5], which is
     * colors[2], pink.
     */
    private val colors = intArrayOf(R.color.color_blue, R.color.color_green, R.color.color_pink, R.color.color_purple, R.color.color_yellow)

    override fun convert(helper: BaseViewHolder, item: MsgHomeE) {
        // The span runs from index 1 to length - 3, so for 共12条消息 (length 6) it covers indexes 1
        // to 3, the digits.
        val count = "共${item.msg_counts}条消息"
        // The span runs from index 2 to length - 1, so for 未读3条 (length 4) it covers index 2 to 3,
        // the digit.
        val newCount = "未读${item.msg_new_counts}条"
        helper.setText(R.id.tvIcon, item.module_chn.take(1))
            .setText(R.id.tvName, item.module_chn)
            .setText(R.id.tvCount, StringUtil.getSpannableString(count, Color.BLUE, 1, count.length - 3))
            .setText(R.id.tvNewCount, StringUtil.getSpannableString(newCount, Color.RED, 2, newCount.length - 1))
            .setGone(R.id.tvNewCount, item.msg_new_counts > 0)
            .setGone(R.id.redPoint, item.msg_new_counts > 0)
        // Each module keeps its own colour for the icon.
        helper.getView<View>(R.id.tvIcon)
            .setBackgroundColor(ContextCompat.getColor(mContext, colors[item.getModuleConfig().ordinal % colors.size]))
    }
}
