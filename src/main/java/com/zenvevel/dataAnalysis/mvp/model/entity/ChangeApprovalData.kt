/*
 * Holds an Int type, a Double sumCount and the list of Sum entries.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeApprovalData(
    val type: Int,
    val sumCount: Double,
    val data: List<Sum>
)
