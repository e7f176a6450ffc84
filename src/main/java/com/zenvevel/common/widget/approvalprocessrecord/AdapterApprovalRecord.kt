/*
 * Binds approval-record entries to list rows. Each row shows the step name, remark and time. The
 * first row then shows the sub-account name, and every later row shows a loaded signature image
 * instead. A description built from the record's state code and account names completes the row.
 */
package com.zenvevel.common.widget.approvalprocessrecord

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.ApprovalRecord2

class AdapterApprovalRecord : BaseAdapter<ApprovalRecord2>( R.layout.item_approval_process_record) {

    override fun convert(helper: BaseViewHolder, item: ApprovalRecord2) {
        helper.setText(R.id.tvStepName, defaultValue(item.revise_record_name, ""))
                .setText(R.id.tvApprovalRemark, defaultValue(item.revise_record_remark, ""))
                .setText(R.id.tvApprovalTime, defaultValue(item.revise_record_time, ""))

        // BaseViewHolder.setGone shows a view when its flag is true. Row 0 therefore shows the
        // name, or "— —" when it is absent, and hides the signature; every later row does the
        // reverse. Both branches set both views because a recycled row may still carry the other
        // state.
        if (helper.layoutPosition == 0) {
            helper.setText(R.id.tvSubName, defaultValue(item.sub_account_name, "— —"))
                    .setGone(R.id.imgApprovalSign, false)
                    .setGone(R.id.tvSubName, true)
        } else {
            helper.setGone(R.id.imgApprovalSign, true)
                    .setGone(R.id.tvSubName, false)
            GlideUtil.display(mContext, item.sign_url, helper.getView<ImageView>(R.id.imgApprovalSign), 0)
        }

        // Maps the state code to the action text. Codes 4, 9 and 10 drop the recipient line when
        // accountNames is null or blank: state 4 with "A" gives "通过\n提交给：A", and with "" gives
        // just "通过". Any code outside 1 to 10 yields empty text.
        val s = when (item.revise_record_state) {
            1 -> { //添加流程
                "发起流程\n提交给" + item.accountNames
            }
            2 -> { //修改申请
                "编辑申请\n提交给"+ item.accountNames
            }
            3 -> { // 撤销审批
                "主动撤销审批"
            }
            4 -> { //审批通过
                if (item.accountNames.isNullOrBlank()) "通过" else ("通过\n提交给：" + item.accountNames)
            }
            5 -> {
                "通过\n流程结束"
            }
            6 -> { // 不通过
                "不通过\n流程结束"
            }
            7 -> { // 抄送
                "抄送\n抄送给：" + item.accountNames
            }
            8 -> {// 委托
                "委托\n委托给：" + item.accountNames
            }
            9 -> { // 公示
                if (item.accountNames.isNullOrBlank())
                    "公示"
                else "公示\n提交给：" + item.accountNames

            }
            10 -> {// 有异议
                if (item.accountNames.isNullOrBlank())
                    "有异议"
                else "有异议\n提交给：" + item.accountNames
            }
            else -> ""

        }

        helper.setText(R.id.tvOperateDesc, s)
    }
}
