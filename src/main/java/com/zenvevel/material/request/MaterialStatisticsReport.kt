/*
 * Holds an organ node and a date for a material statistics request.
 */
package com.zenvevel.material.request

data class MaterialStatisticsReport(
        val organ_node: Int = 0,
        val frist_material_date: String = ""
)
