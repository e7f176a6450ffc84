package com.zenvevel.msgcenter.mvp.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.msgcenter.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A work message: title, text, time and status (1 unread, 2 read, 3 deleted by the sender). In
 * check style (batch handling) rows show their check box instead of the read/delete buttons.
 */
class AdapterMsg1 : BaseAdapter<MsgE>(R.layout.msg_item_msg) {

    var checkStyle = false

    override fun convert(helper: BaseViewHolder, item: MsgE) {
        helper.setText(R.id.tvTitle, item.msg_title)
            .setText(R.id.tvContent, item.msg)
            .setText(R.id.tvTime, TimeUtil.longToStr(item.msg_time, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)))
            .setText(R.id.tvStatus, when (item.msg_status) { 1 -> "未读"; 3 -> "已删除"; else -> "已读" })
            .bind(checkStyle, item.msg_status == 1, item.check)
    }
}

/** The parts both message rows share: unread mark, check box, buttons and their clicks. */
internal fun BaseViewHolder.bind(checkStyle: Boolean, unread: Boolean, check: Boolean) {
    setGone(R.id.redPoint, unread)
        .setGone(R.id.cbCheck, checkStyle)
        .setGone(R.id.btnRead, !checkStyle && unread)
        .setGone(R.id.btnDel, !checkStyle)
        .addOnClickListener(R.id.rlItem, R.id.btnRead, R.id.btnDel)
    getView<CheckBox>(R.id.cbCheck).isChecked = check
}
