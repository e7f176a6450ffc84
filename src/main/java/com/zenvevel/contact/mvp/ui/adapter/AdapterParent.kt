/*
 * Binds main contract rows (Entity.ContactE) in a mode chosen by setType, which convert reads on
 * every bind. A row with no children shows the main contract's date and state. A row with children
 * shows the supplementary summary fields (contract_child_*), a prefixed status and the child
 * button. Type 1 alone enables swipe, type 2 alone can turn the child button into the approval
 * variant, and type 3 hides the status. Call setType before rows are bound, or refresh the list
 * afterwards, because rows already on screen are not rebound by setType.
 */
package com.zenvevel.contact.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.addPrefix
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.subString
import com.zenvevel.common.widget.SwipeMenuView
import com.zenvevel.contact.R
import com.zenvevel.contact.config.Entity

class AdapterParent : BaseAdapter<Entity.ContactE>(R.layout.contact_item_parent) {

    /**
     * A value of 0 matches none of the mode checks, so swipe stays off and the type 3 hiding never
     * applies.
     */
    private var type: Int = 0

    /**
     * Only the field is stored here; nothing is redrawn until the rows are bound again.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: Entity.ContactE) {
        val swipeMenu = helper.getView<SwipeMenuView>(R.id.swipeMenu)
        // For example, a type 1 row with confirm 2 and no children can swipe, while the same row
        // with one child cannot.
        val swipeEnable = (type == 1 &&
                ((item.contract_confirm == 5 && item.revise_info_id_union == 0 && item.child.isEmpty())
                        || ((item.contract_confirm == 1 || item.contract_confirm == 2) && item.child.isEmpty())))
        swipeMenu.setSwipeEnable(swipeEnable)

        // The child button's text and background are reset on every bind because the approval
        // branch below may have changed them on a recycled row.
        helper.addOnClickListener(R.id.btnChild, R.id.btnRevoke, R.id.btnContent)
            .setText(R.id.tvContactNumber, item.contract_number.defaultValue("— —"))
            .setText(R.id.tvTitle, item.contract_name.defaultValue("— —"))
            .setText(R.id.tvOrg, item.organ.addPrefix("承办部门：", "承办部门：— —"))
            .setText(R.id.btnChild, "查看补充合同")
            .setBackgroundRes(R.id.btnChild, R.drawable.contact_shape_tv_bac_blue)

        // With no children, type 3 shows the establishment date and other types show create_time,
        // and the child button is removed with GONE.
        if (item.child.isNullOrEmpty()) {
            helper.setText(
                R.id.tvDate,
                (if (type == 3) item.contract_establish else item.create_time).subString("— —", 10)
            )
                .setGone(R.id.btnChild, false)
        } else {
            // With children, type 1 shows contract_child_submit, type 2 shows create_time, and
            // every other type shows contract_establish_child. For example, type 3 with one child
            // is dated by the child establishment field.
            helper.setText(
                R.id.tvDate,
                (if (type == 1) item.contract_child_submit
                else if (type == 2) item.create_time
                else item.contract_establish_child).subString("— —", 10)
            )
                .setGone(R.id.btnChild, true)

            // In type 2 the button is relabelled and turned yellow only when the supplementary
            // confirm is 1 or 2 and need_approve is 1.
            if (type == 2
                && (item.contract_child_confirm == 1 || item.contract_child_confirm == 2)
                && item.need_approve == 1
            ) {
                helper.setText(R.id.btnChild, "去审批补充合同")
                    .setBackgroundRes(R.id.btnChild, R.drawable.contact_shape_tv_bac_yellow)
            }
        }

        // Without supplementary contracts the main contract's status is shown, otherwise the supplementary one's; a voided contract shows as 6
        when (if (item.child.isNullOrEmpty()) (if (item.contract_state != 2) item.contract_confirm else 6) else if (item.contract_child_state != 2) item.contract_child_confirm else 6) {
            // The supplementary prefix is added only when children exist. For example, a row with
            // children and contract_child_confirm 3 shows the prefixed label for state 3 in green.
            1 -> {
                helper.setText(R.id.tvStatus, "待审批".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_theme))
            }
            2 -> {
                helper.setText(R.id.tvStatus, "审批中".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_mark_yellow))
            }
            3 -> {
                helper.setText(R.id.tvStatus, "已同意".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_green))
            }
            4 -> {
                helper.setText(R.id.tvStatus, "未同意".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_mark_red))
            }
            5 -> {
                helper.setText(R.id.tvStatus, "已归档".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
            }
            // This branch covers both a confirm of 6 and a voided state of 2, as folded together
            // in the when subject above.
            6 -> {
                helper.setText(R.id.tvStatus, "已作废".addPrefix(if (item.child.isNullOrEmpty()) "" else "补充合同："))
                helper.setVisible(R.id.tvStatus, true)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
            }
            else -> {
                // An unknown state hides the status with INVISIBLE, so its space stays reserved.
                helper.setVisible(R.id.tvStatus, false)
            }
        }

        // Type 3 overrides the status chosen above. With no children it is removed with GONE, and
        // with children it is set INVISIBLE and keeps its space.
        if (type == 3) {
            if (item.child.isNullOrEmpty()) {
                helper.setGone(R.id.tvStatus, false)
            } else {
                helper.setVisible(R.id.tvStatus, false)
            }
        }
    }
}
