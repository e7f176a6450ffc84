package com.ixrato.jianli.entity

/**
 * Progress summary of one project type (bridge, road, tunnel ...).
 */
data class ProgressParentE(
    val type_name: String = "",
    val plan: String = "",
    val finish: String = ""
)
