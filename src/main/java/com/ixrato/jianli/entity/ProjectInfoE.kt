/*
 * Holds one project's fields as read-only values; being a data class, it gets equals, hashCode,
 * copy and toString built from every property.
 */
package com.ixrato.jianli.entity

data class ProjectInfoE(
    val organ_id_union: Int,
    val project: String,
    val project_build: String,
    val project_desc: String,
    val project_design: String,
    val project_end: String,
    val project_id: Int,
    val project_pos: String,
    val project_start: String,
    val project_substitute: String,
    val project_supervisor: String
)
