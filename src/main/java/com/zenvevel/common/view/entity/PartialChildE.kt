package com.zenvevel.common.view.entity

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A work item under a project build node. Equality covers only the constructor fields, so an
 * item passed back from the picker still matches the freshly loaded one.
 */
@Parcelize
data class PartialChildE(
    val project_item_id: Int = 0,
    val project_item_name: String = "",
    val project_build_id: Int = 0,
    val project_build_type: Int = 0
) : Parcelable {
    @IgnoredOnParcel
    var checked: Boolean = false
    @IgnoredOnParcel
    var rate_daily_progress_detail_id: Int = 0//已填日志的明细id，0为未填
    @IgnoredOnParcel
    var rate_month_plan_detail_month: String? = null//已做计划的月份
}
