/*
 * Gathers seven separate sections, covering money and counts, into one object, each section typed
 * as its own entity.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeManageEntity(
    val project_money: List<ProjectMoneyEntity>,
    val change_counts: ChangeCountsEntity,
    val change_money: ChangeMoneyEntity,
    val allow_counts: AllowCountsEntity,
    val allow_money: AllowMoneyEntity,
    val not_counts: NotCountsEntity,
    val not_money: NotMoneyEntity

)
