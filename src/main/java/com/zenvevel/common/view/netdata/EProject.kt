package com.zenvevel.common.view.netdata

/**
 * Basic facts of a project.
 */
data class EProject(
    val project_id: Int = 0,
    val project: String = "",
    val organ_id_union: Int = 0,
    val project_pos: String = "",
    val project_start: String = "",
    val project_end: String = ""
)
