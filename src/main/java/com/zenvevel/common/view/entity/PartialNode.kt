/*
 * Serializable record of a build node with its id, parent id, level, type, name and file.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * Only selected is var, defaulting to false so it can be toggled later; being a constructor
 * property, it also affects equals and hashCode.
 */
data class PartialNode(
        val project_build_file: String,
        val project_build_id: Int,
        val project_build_level: Int,
        val project_build_name: String,
        val project_build_pid: Int,
        val project_build_type: Int,
        var selected: Boolean = false
) : Serializable
