/*
 * Binds one tunnel row per TunnelProgressEntity, filling the title, the period labels and four
 * column groups of figures. Callers first set two values with setType and setTime. convert reads
 * both on every bind, so a change only reaches rows that are bound again afterwards. Within
 * convert, the labels depend on progressType alone. The figures come from the entity's
 * type_progress list, sorted into groups by location_type.
 */
package com.zenvevel.progress.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.entity.TypeProgres

/**
 * Starts with an empty list. The rows arrive later through the BaseAdapter data methods, and each
 * one is drawn by convert.
 */
class TunnelProgressAdapter : BaseAdapter<TunnelProgressEntity>(R.layout.progress_item_tunnel_progress, listOf()) {
    /**
     * Text for timeTv in every mode except 2. It stays empty until setTime is called.
     */
    private var time = ""
    /**
     * The default of 0 matches none of the explicit branches below, so it takes the else labels.
     */
    private var progressType = 0

    override fun convert(helper: BaseViewHolder, item: TunnelProgressEntity) {
        // PileUtil builds the row title from the entity's tunnel_part_name and tunnel_io.
        helper.setText(R.id.projectName, PileUtil.getTunnelName(item.tunnel_part_name, item.tunnel_io))
        // A recycled view keeps the labels and visibility of the row it showed before. Each branch
        // therefore sets timeTv and all four total labels.
        when (progressType) {
            2 -> {
                // With BaseViewHolder, setGone(id, false) sets the view to GONE, so mode 2 hides
                // the time. The other branches pass true to show it.
                helper.setGone(R.id.timeTv, false)
                        .setText(R.id.totalTv_1, R.string.total_3)
                        .setText(R.id.totalTv_3, R.string.total_3)
                        .setText(R.id.totalTv_4, R.string.total_3)
                        .setText(R.id.totalTv_5, R.string.total_3)
            }
            // Modes 3 and 1 share these labels. Mode 3 differs from 1 only in the completed-number
            // labels set further down.
            3, 1 -> {
                helper.setGone(R.id.timeTv, true)
                        .setText(R.id.timeTv, time)
                        .setText(R.id.totalTv_1, R.string.monthly_plan_total)
                        .setText(R.id.totalTv_3, R.string.monthly_plan_total)
                        .setText(R.id.totalTv_4, R.string.monthly_plan_total)
                        .setText(R.id.totalTv_5, R.string.monthly_plan_total)
            }
            else -> {
                helper.setGone(R.id.timeTv, true)
                        .setText(R.id.timeTv, time)
                        .setText(R.id.totalTv_1, R.string.week_plan_total)
                        .setText(R.id.totalTv_3, R.string.week_plan_total)
                        .setText(R.id.totalTv_4, R.string.week_plan_total)
                        .setText(R.id.totalTv_5, R.string.week_plan_total)
            }
        }
        // This is separate from the when above because only mode 3 changes the completed-number
        // labels. Modes 1, 2 and the default all use actual_number.
        if (progressType == 3) {
            helper.setText(R.id.actualNumber_1, mContext.getString(R.string.day_complete_number))
                    .setText(R.id.actualNumber_4, mContext.getString(R.string.day_complete_number))
                    .setText(R.id.actualNumber_3, mContext.getString(R.string.day_complete_number))
                    .setText(R.id.actualNumber_5, mContext.getString(R.string.day_complete_number))
        } else {
            helper.setText(R.id.actualNumber_1, mContext.getString(R.string.actual_number))
                    .setText(R.id.actualNumber_4, mContext.getString(R.string.actual_number))
                    .setText(R.id.actualNumber_3, mContext.getString(R.string.actual_number))
                    .setText(R.id.actualNumber_5, mContext.getString(R.string.actual_number))
        }
        // Each entry fills the column group matching its location_type. Only types 1, 3, 4 and 5
        // have views, so any other type is ignored. A group without an entry stays empty rather
        // than keeping the figures of the row this view showed before.
        listOf(R.id.totalNumberTv_1, R.id.actualNumberTv_1, R.id.incompleteTv_1, R.id.actualProportionTv_1,
                R.id.totalNumberTv_3, R.id.actualNumberTv_3, R.id.incompleteTv_3, R.id.actualProportionTv_3,
                R.id.totalNumberTv_4, R.id.actualNumberTv_4, R.id.incompleteTv_4, R.id.actualProportionTv_4,
                R.id.totalNumberTv_5, R.id.actualNumberTv_5, R.id.incompleteTv_5, R.id.actualProportionTv_5)
                .forEach { helper.setText(it, "") }
        // Each item fills the group for its location_type. If two items share a type, the later
        // one overwrites the earlier. Values are shown as received, and only the percentage gains
        // a "%" suffix, so a length_percent of "42.5" displays as "42.5%".
        for (d in item.type_progress) {
            when (d.location_type) {
                1 -> {
                    helper.setText(R.id.totalNumberTv_1, d.length)
                            .setText(R.id.actualNumberTv_1, d.length_finish)
                            .setText(R.id.incompleteTv_1, d.length_left)
                            .setText(R.id.actualProportionTv_1, d.length_percent + "%")
                }
                3 -> {
                    helper.setText(R.id.totalNumberTv_3, d.length)
                            .setText(R.id.actualNumberTv_3, d.length_finish)
                            .setText(R.id.incompleteTv_3, d.length_left)
                            .setText(R.id.actualProportionTv_3, d.length_percent + "%")
                }
                4 -> {
                    helper.setText(R.id.totalNumberTv_4, d.length)
                            .setText(R.id.actualNumberTv_4, d.length_finish)
                            .setText(R.id.incompleteTv_4, d.length_left)
                            .setText(R.id.actualProportionTv_4, d.length_percent + "%")
                }
                5 -> {
                    helper.setText(R.id.totalNumberTv_5, d.length)
                            .setText(R.id.actualNumberTv_5, d.length_finish)
                            .setText(R.id.incompleteTv_5, d.length_left)
                            .setText(R.id.actualProportionTv_5, d.length_percent + "%")
                }
            }
        }
    }

    private fun getUndone(planStr: String, finishStr: String): String {
        val plan = if (planStr.isEmpty()) 0.0 else planStr.toDouble()
        val finish = if (finishStr.isEmpty()) 0.0 else finishStr.toDouble()
        return if (finish >= plan) "0.00"
        else NumberUtil.sub(plan, finish, 2).toString()
    }

    private fun getPercent(planStr: String, finishStr: String): String {
        val plan = if (planStr.isEmpty()) 0.0 else planStr.toDouble()
        val finish = if (finishStr.isEmpty()) 0.0 else finishStr.toDouble()
        return if (finish == 0.0) "0%"
        else if (plan == 0.0) "100%"
        else NumberUtil.getPercent(finish, plan, 2) + "%"
    }

    /**
     * This only stores the mode. Rows already on screen keep their old labels until the adapter is
     * notified to bind them again.
     */
    fun setType(progressType: Int = 0) {
        this.progressType = progressType
    }

    /**
     * This only stores the text. It takes effect on the next bind of each row, and then only in
     * modes other than 2.
     */
    fun setTime(time: String) {
        this.time = time
    }
}
