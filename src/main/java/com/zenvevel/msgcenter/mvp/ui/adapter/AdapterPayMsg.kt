package com.zenvevel.msgcenter.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PayFlowDataE
import com.zenvevel.msgcenter.R

/**
 * A pay to-do (计量支付 period waiting on the user); unread while APP_READ_STATE is null. In the
 * to-do tab (type 2) a read item still waits: it shows "待处理".
 */
class AdapterPayMsg : BaseAdapter<PayFlowDataE>(R.layout.msg_item_msg) {

    var checkStyle = false
    private var msgType = 0

    fun setMsgType(type: Int) {
        msgType = type
    }

    override fun convert(helper: BaseViewHolder, item: PayFlowDataE) {
        val unread = item.APP_READ_STATE == null
        helper.setText(R.id.tvTitle, "${item.projectName} ${item.periodName}")
            .setText(R.id.tvContent, "${item.segmentName}：${item.startUser}发起，当前节点 ${item.dbRoleName}-${item.dbUserName}")
            .setText(R.id.tvTime, item.dbTime)
            .setText(R.id.tvStatus, if (unread) "未读" else if (msgType == 2) "待处理" else "已读")
            .bind(checkStyle, unread, item.check)
    }
}
