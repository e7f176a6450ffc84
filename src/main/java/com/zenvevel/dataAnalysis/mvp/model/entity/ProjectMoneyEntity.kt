/*
 * Holds one change type with its money total and percent, all stored as strings.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ProjectMoneyEntity(
        val change_type: String,
        val change_history_project_money_all: String,
        val change_history_percent: String
)
