package com.zenvevel.dataAnalysis.mvp.model.entity

/**
 * One change type with its money total, as AmountDetails and ChangeApprovalData list them.
 */
data class Sum(
    val change_type: String,
    val money: String
)
