/*
 * Binds one attendance day per row, showing a morning half and, depending on punchType, an
 * afternoon half of punch state. For each row, convert writes the day and weekday, finds the
 * morning and afternoon Attend records in the day's list, and sets which views are visible. It
 * then fills each half from its status code. Which halves are bound depends on the punchType set
 * on the adapter.
 */
package com.zenvevel.attendance.mvp.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.attendance.R
import com.zenvevel.attendance.entity.Attend
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.dateIsToday
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.getDateWeek

class AdapterPunch : BaseAdapter<PunchE>(R.layout.attend_item_punch) {

    /**
     * Read on every bind. The default 1 binds only the morning half. Set it before the list binds,
     * or call it again and refresh so existing rows rebind.
     */
    private var punchType = 1

    fun setPunchType(punchType: Int) {
        this.punchType = punchType
    }

    override fun convert(helper: BaseViewHolder, item: PunchE) {

        // The four buttons are registered as child clicks, so the host handles them through the
        // adapter's item-child click callback rather than here.
        helper.addOnClickListener(R.id.btnPunchAm)
            .addOnClickListener(R.id.btnPunchPm)
            .addOnClickListener(R.id.btnAm)
            .addOnClickListener(R.id.btnPm)
            .setText(R.id.tvDay, item.day.defaultValue(helper.itemView.context.resources.getString(R.string.unknown)))
            .setText(
                R.id.tvWeek, getDateWeek(item.attend_date).defaultValue(helper.itemView.context.resources.getString(R.string.unknown))
            )

        val status1 = item.attend_morning_status
        val status2 = item.attend_afternoon_status
        var attAm: Attend? = null
        var attPm: Attend? = null

        // Each record is matched by app_attend_id against the two union ids, and the last match
        // wins. A null or unmatched list leaves attAm or attPm null, so the punched branch shows
        // null time and location text.
        item.attend_list?.forEach {
            if (it.app_attend_id == item.morning_app_attend_id_union) {
                attAm = it
            }
            if (it.app_attend_id == item.afternoon_app_attend_id_union) {
                attPm = it
            }
        }

        // In this adapter library, setGone(id, true) makes a view VISIBLE and false makes it GONE.
        // So type 2 reveals the morning label, divider and afternoon button, and any other value
        // hides them.
        if (punchType == 2) {
            helper.setGone(R.id.tvAm, true).setGone(R.id.lineView, true).setGone(R.id.btnPm, true)
        } else {
            helper.setGone(R.id.tvAm, false).setGone(R.id.lineView, false).setGone(R.id.btnPm, false)
        }
        // Status 1: punched, 2: on leave, anything else: not punched
        when (status1) {
            2 -> {
                helper.setGone(R.id.btnPunchAm, false)
                    .setGone(R.id.iconAm, false)
                    .setGone(R.id.tvAdrAm, false)
                helper.getView<TextView>(R.id.tvStatusAm).setText(R.string.attend_not_punch_leave)
                helper.setTextColor(R.id.tvStatusAm, helper.itemView.resources.getColor(R.color.color_theme))
            }
            1 -> {
                // The icon appears only when the matched record's app_attend_bak has at least one
                // character. An empty string, a null record or a null field all hide it.
                helper.setGone(R.id.btnPunchAm, false)
                    .setGone(R.id.iconAm, attAm?.app_attend_bak?.length?.let { it > 0 } ?: false)
                    .setGone(R.id.tvAdrAm, true)
                helper.getView<TextView>(R.id.tvStatusAm).text = attAm?.app_attend_time
                helper.setTextColor(R.id.tvStatusAm, helper.itemView.resources.getColor(R.color.color_tv_main))
                    .setText(R.id.tvAdrAm, attAm?.app_attend_location)
            }
            else -> {
                // The morning punch button is offered only for today's row and only while
                // TimeUtil.isAm() holds. Past, future or afternoon cases hide it.
                if (item.attend_date.dateIsToday() && TimeUtil.isAm()) {
                    helper.setGone(R.id.btnPunchAm, true)
                } else {
                    helper.setGone(R.id.btnPunchAm, false)
                }
                helper.setGone(R.id.iconAm, false)
                    .setGone(R.id.tvAdrAm, false)

                helper.getView<TextView>(R.id.tvStatusAm).setText(R.string.attend_not_punch)
                helper.setTextColor(R.id.tvStatusAm, helper.itemView.resources.getColor(R.color.color_tv_mark_red))
            }
        }

        // With type 1 the afternoon views keep their layout defaults and are not bound.
        if (punchType == 1) return

        when (status2) {
            2 -> {
                // btnPm is made visible in all three afternoon branches, whatever the status.
                helper.setGone(R.id.btnPm, true)
                    .setGone(R.id.btnPunchPm, false)
                    .setGone(R.id.iconPm, false)
                    .setGone(R.id.tvAdrPm, false)
                helper.getView<TextView>(R.id.tvStatusPm).setText(R.string.attend_not_punch_leave)
                helper.setTextColor(R.id.tvStatusPm, helper.itemView.resources.getColor(R.color.color_theme))
            }
            1 -> {
                helper.setGone(R.id.btnPm, true)
                    .setGone(R.id.btnPunchPm, false)
                    .setGone(R.id.iconPm, attPm?.app_attend_bak?.length?.let { it > 0 } ?: false)
                    .setGone(R.id.tvAdrPm, true)

                helper.getView<TextView>(R.id.tvStatusPm).setText(attPm?.app_attend_time)
                helper.setTextColor(R.id.tvStatusPm, helper.itemView.resources.getColor(R.color.color_tv_main))
                    .setText(R.id.tvAdrPm, attPm?.app_attend_location)
            }
            else -> {
                // Unlike the morning half, this checks only that the row is today, with no
                // time-of-day check.
                if (item.attend_date.dateIsToday()) {
                    helper.setGone(R.id.btnPunchPm, true)
                } else {
                    helper.setGone(R.id.btnPunchPm, false)
                }
                helper.setGone(R.id.btnPm, true)
                    .setGone(R.id.iconPm, false)
                    .setGone(R.id.tvAdrPm, false)

                helper.getView<TextView>(R.id.tvStatusPm).setText(R.string.attend_not_punch)
                helper.setTextColor(R.id.tvStatusPm, helper.itemView.resources.getColor(R.color.color_tv_mark_red))
            }
        }
    }
}
