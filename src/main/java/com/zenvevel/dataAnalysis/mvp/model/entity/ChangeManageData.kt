/*
 * Groups a headline value and a ratio value, each stored as label, number and unit strings,
 * together with child rows.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeManageData(
    val title: String,
    val titleNumber: String,
    val titleUnit: String,
    val ratioTitle: String,
    val ratioTitleNumber: String,
    val ratioTitleUnit: String,
    val changeManageChildList: List<ChangeManageChildList>,
   val ratioShow:Boolean =false
)
