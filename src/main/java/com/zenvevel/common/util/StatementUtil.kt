/*
 * Converts between numeric codes and display text for inspection records. Danger levels 2 to 4 map
 * to fixed labels. States 1 to 7 map to localized string resources, so the state functions need a
 * Context. The paired functions reverse each other on their known codes and fall back to a default
 * (1, 0, "" or "无") for anything else. The TextView overload also colors the view for the state.
 */
package com.zenvevel.common.util

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvevel.common.R

object StatementUtil {
    /**
     * Matching is exact, so a label with extra spaces or other wording falls to 1, which
     * getDangerInspectionStr turns back into "无".
     */
    fun getDangerIdInspection(dangerStr: String): Int {
        return when (dangerStr) {
            "一般隐患" -> 2
            "较大隐患" -> 3
            "重大隐患" -> 4
            else -> 1
        }
    }

    fun getStateInspection(context: Context, state: Int): String = when (state) {
        1 -> context.getString(R.string.pass)
        2 -> context.getString(R.string.verbal_warning)
        3 -> context.getString(R.string.status_to_rectify)
        4 -> context.getString(R.string.status_rectified)
        5 -> context.getString(R.string.pending_review)
        6 -> context.getString(R.string.recheck_sucessed)
        7 -> context.getString(R.string.recheck_failed)
        else -> ""
    }

    /**
     * Compares against the resource strings resolved for the current locale, so it only reverses
     * text that getStateInspection produced under the same configuration. Unmatched text gives 0,
     * which getStateInspection maps to an empty string.
     */
    fun getStateIdInspection(context: Context, stateStr: String): Int {
        return when (stateStr) {
            context.getString(R.string.pass) -> 1
            context.getString(R.string.verbal_warning) -> 2
            context.getString(R.string.status_to_rectify) -> 3
            context.getString(R.string.status_rectified) -> 4
            context.getString(R.string.pending_review) -> 5
            context.getString(R.string.recheck_sucessed) -> 6
            context.getString(R.string.recheck_failed) -> 7
            else -> 0
        }
    }

    /**
     * Same mapping as the two-argument overload, but it also sets the TextView's text color as a
     * side effect. Unknown states get color_tv_main, the same color as state 4.
     */
    fun getStateInspection(context: Context, state: Int, tv: TextView): String {
        when (state) {
            1 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_green))
                return context.getString(R.string.pass)
            }
            2 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_pink))
                return context.getString(R.string.verbal_warning)
            }
            3 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_yellow))
                return context.getString(R.string.status_to_rectify)
            }
            4 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_tv_main))
                return context.getString(R.string.status_rectified)
            }
            5 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_purple))
                return context.getString(R.string.pending_review)
            }
            6 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_blue))
                return context.getString(R.string.recheck_sucessed)
            }
            7 -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_tv_mark_red))
                return context.getString(R.string.recheck_failed)
            }
            else -> {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_tv_main))
                return ""
            }
        }
    }

    fun getDangerInspectionStr(dangerId: Int): String = when (dangerId) {
        2 -> "一般隐患"
        3 -> "较大隐患"
        4 -> "重大隐患"
        else -> "无"
    }
}
