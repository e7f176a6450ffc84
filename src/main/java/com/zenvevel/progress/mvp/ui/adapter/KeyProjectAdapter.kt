/*
 * Fills one key-project row from a KeyProjectEntity, reading a different group of fields depending
 * on projectType: 0 reads the main_bridge fields, 1 the main_yard fields, and any other value the
 * tunnel fields. Each branch sets the name, number, planned period and state. A shared block then
 * sets the quantity, actual time and caption visibility, and every row gets its section name.
 * setStateTv maps a state code to a label and colour, and getNo adds the pile prefix to bridge
 * numbers.
 */
package com.zenvevel.progress.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.PileUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity

class KeyProjectAdapter : BaseAdapter<KeyProjectEntity>(R.layout.progress_item_key_project, emptyList()) {

    /**
     * Selects which field group convert reads, so it must be set before data is bound.
     */
    private var projectType: Int = 0
    fun setProjectType(type: Int) {
        this.projectType = type
    }

    override fun convert(helper: BaseViewHolder, item: KeyProjectEntity) {
        if (projectType == 0) {
            setStateTv(helper, item.main_bridge_state)
            // The planned period joins start and end with the literal 一 character as separator,
            // and the yard and tunnel branches do the same.
            helper.setText(R.id.projectName, item.bridge_part_name)
                    .setText(R.id.NoTv, getNo(item.bridge_detail_type, item.main_bridge, item.pile_unit_prefix))
                    .setText(R.id.planTimeTv, "${item.main_bridge_plan_start}一${item.main_bridge_plan_end}")
                    .setText(R.id.remarkTv, item.main_bridge_desc)
        } else if (projectType == 1) {
            setStateTv(helper, item.main_yard_state)
            helper.setText(R.id.projectName, item.project_unit_name)
                    .setText(R.id.NoTv, item.main_yard)
                    .setText(R.id.planTimeTv, "${item.main_yard_plan_start}一${item.main_yard_plan_end}")
                    .setText(R.id.remarkTv, item.main_yard_desc)
        } else {
            val islr = item.lr_line == "1"
            // The tunnel branch fixes the procedure to 整体 and the quantity to 1. It builds the
            // range by prefixing both ends, so prefix K, start 10 and end 20 give K10-K20.
            helper.setText(R.id.projectName, PileUtil.getTunnelName(item.tunnel_part_name, item.tunnel_io))
                    .setText(R.id.planTimeTv, "${item.tunnel_cycle_start}一${item.tunnel_cycle_end}")
                    .setText(R.id.remarkTv, "")
                    .setText(R.id.numberTv, "1")
                    .setText(R.id.NoTv, "${item.pile_unit_prefix}${item.pile_start}-${item.pile_unit_prefix}${item.pile_end}")
                    .setText(R.id.actualTv, item.finish_time)
                    .setText(R.id.workingProcedureTv, "整体")
            setStateTv(helper, item.main_tunnel_state)
        }
        if (projectType == 0 || projectType == 1) {
            if (projectType == 0) {
                // Detail type 0 always shows 1 followed by 座. Other types show counts followed by
                // main_bridge_unit, so counts 12 and unit m give 12m.
                helper.setText(R.id.workingProcedureTv, PileUtil.getBridgeTypeStr(item.bridge_detail_type))
                        .setText(R.id.numberTv, if (item.bridge_detail_type == 0) {
                            1
                        } else {
                            item.counts
                        }.toString() + if (item.bridge_detail_type == 0) {
                            "座"
                        } else {
                            item.main_bridge_unit
                        })
            }
            if (projectType == 1) {
                // Rows with bridge_id 0 show 整体 and the unit 座; otherwise they show the part name
                // and main_yard_unit. An empty main_yard_count is shown as 1.
                helper.setText(R.id.workingProcedureTv, if (item.bridge_id == 0) "整体" else item.bridge_part_name)
                        .setText(R.id.numberTv, (if (item.main_yard_count == "") "1" else item.main_yard_count) + if (item.bridge_id == 0) "座" else item.main_yard_unit)
            }

            // Types 0 and 1 show log_time as the actual time, use the number caption, and show
            // text5 and remarkTv. The tunnel branch instead uses the mileage caption and hides
            // both views.
            helper.setText(R.id.actualTv, item.log_time)
                    .setText(R.id.text2, mContext.resources.getString(R.string.number)).setGone(R.id.text5, true).setGone(R.id.remarkTv, true)
        } else {
            helper.setText(R.id.text2, mContext.resources.getString(R.string.mileage)).setGone(R.id.text5, false).setGone(R.id.remarkTv, false)

        }
        helper.setText(R.id.sectionTv, item.group_name)

    }

    /**
     * States 1 and 2 show processing and completed. States 3, 4 and 5 all show the overdue label
     * and differ only in colour. Any other value leaves the text and colour from the row that last
     * used this recycled view.
     */
    private fun setStateTv(helper: BaseViewHolder, state: Int) {
        when (state) {
            1 -> helper.setText(R.id.stateTv, mContext.resources.getString(R.string.processing)).setTextColor(R.id.stateTv, ContextCompat.getColor(mContext, R.color.gradient_green_less))
            2 -> helper.setText(R.id.stateTv, R.string.completed).setTextColor(R.id.stateTv, ContextCompat.getColor(mContext, R.color.color_blue_1))
            3 -> helper.setText(R.id.stateTv, R.string.overdue).setTextColor(R.id.stateTv, ContextCompat.getColor(mContext, R.color.color_yellow_2))
            4 -> helper.setText(R.id.stateTv, R.string.overdue).setTextColor(R.id.stateTv, ContextCompat.getColor(mContext, R.color.color_yellow_1))
            5 -> helper.setText(R.id.stateTv, R.string.overdue).setTextColor(R.id.stateTv, ContextCompat.getColor(mContext, R.color.gradient_pink))
        }
    }

    /**
     * Only detail type 0 gets the prefix. A dash-separated value has the prefix added to every
     * piece and the trailing dash removed, so prefix K and 3-5 give K3-K5, while 7 gives K7. Other
     * types return the value unchanged.
     */
    private fun getNo(bridge_detail_type: Int, main_bridge_start: String, prefix: String): String {
        if (bridge_detail_type == 0) {
            val builder = StringBuilder()
            if(main_bridge_start.contains("-")){
                main_bridge_start.split("-").forEach {
                    builder.append(prefix).append(it).append('-')
                }
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
            } else {
                builder.append(prefix).append(main_bridge_start)
            }
            return builder.toString()
        } else {
            return main_bridge_start
        }
    }
}
