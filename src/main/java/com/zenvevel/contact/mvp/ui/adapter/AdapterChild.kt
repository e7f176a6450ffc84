/*
 * Binds supplementary contract rows (Entity.ContactChildE) in a list whose mode is fixed by the
 * constructor's type. Each bind turns the swipe menu on or off, fills the text fields and picks a
 * status label and colour from contract_state_2 and contract_confirm_2. It also shows the approval
 * button when the stored accountId appears among the row's reviewer ids. Type 1 is the only mode
 * that can swipe, type 2 the only one that can show approval, and type 3 dates rows by
 * establishment and removes the status view. Clicks on the three registered buttons reach the host
 * through the adapter's item child click callback.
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
import com.jess.arms.utils.DataHelper

class AdapterChild(val type: Int, data: List<Entity.ContactChildE>) :
    BaseAdapter<Entity.ContactChildE>(R.layout.contact_item_child, data) {

    override fun convert(helper: BaseViewHolder, item: Entity.ContactChildE) {
        // These ids are registered again on every bind, so the host's child click listener can
        // tell the approval, revoke and content buttons apart by id.
        helper.addOnClickListener(R.id.btnApproval, R.id.btnRevoke, R.id.btnContent)

        val swipeMenu = helper.getView<SwipeMenuView>(R.id.swipeMenu)
        // For example, confirm 5 with revise_info_id_2 equal to 0 can swipe, confirm 5 with
        // revise_info_id_2 equal to 7 cannot, and no row in type 2 or 3 ever swipes.
        val swipeEnable =
            (type == 1 && ((item.contract_confirm_2 == 5 && item.revise_info_id_2 == 0) || item.contract_confirm_2 == 1 || item.contract_confirm_2 == 2))
        // The swipe state is set on every bind because rows are recycled and would otherwise keep
        // another item's setting.
        swipeMenu.setSwipeEnable(swipeEnable)

        // Type 3 rows show contract_establish_2 as the date and all other types show
        // create_time_2. Either value goes through subString with the placeholder and a length of
        // 10.
        helper.setText(R.id.tvContactNumber, item.contract_number_2.defaultValue("— —"))
            .setText(R.id.tvTitle, item.contract_name_2.defaultValue("— —"))
            .setText(R.id.tvOrg, item.organ_2.addPrefix("承办部门：", "承办部门：— —"))
            .setText(
                R.id.tvDate,
                (if (type != 3) item.create_time_2 else item.contract_establish_2).subString("— —", 10)
            )

        // Read on every bind. It is matched as text against the comma-free id string below, so its
        // string form must appear as a whole id in that field.
        val accountId = DataHelper.getIntergerSF(mContext, "accountId")

        // Splitting on runs of non-digits turns "12,34" into 12 and 34, so account 3 does not
        // match 34 and account 34 does.
        if (type == 2 && (item.contract_confirm_2 == 1 || item.contract_confirm_2 == 2)
            && item.revise_account_review_account_ids_2.split(Regex("\\D+")).contains(accountId.toString())
        ) {
            // In this library, setGone with true makes the view VISIBLE and with false makes it
            // GONE.
            helper.setGone(R.id.btnApproval, true)
        } else {
            helper.setGone(R.id.btnApproval, false)
        }

        // A contract_state_2 of 2 overrides any confirm value and shows the same grey label as
        // confirm 6.
        if (item.contract_state_2 == 2) {
            helper.setText(R.id.tvStatus, "已作废")
            helper.setVisible(R.id.tvStatus, true)
                .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
        } else {
            // Confirm values 1 to 6 each set their own label and colour.
            when (item.contract_confirm_2) {
                1 -> {
                    helper.setText(R.id.tvStatus, "待审批")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_theme))
                }
                2 -> {
                    helper.setText(R.id.tvStatus, "审批中")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_mark_yellow))
                }
                3 -> {
                    helper.setText(R.id.tvStatus, "已同意")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_green))
                }
                4 -> {
                    helper.setText(R.id.tvStatus, "未同意")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_mark_red))
                }
                5 -> {
                    helper.setText(R.id.tvStatus, "已归档")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
                }
                6 -> {
                    helper.setText(R.id.tvStatus, "已作废")
                    helper.setVisible(R.id.tvStatus, true)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
                }
                else -> {
                    // An unknown confirm value hides the status with INVISIBLE, so the row keeps
                    // its space.
                    helper.setVisible(R.id.tvStatus, false)
                }
            }
        }

        // This runs last, so in type 3 the status chosen above is always replaced by GONE and
        // takes no space.
        if (type == 3) {
            helper.setGone(R.id.tvStatus, false)
        }
    }
}
