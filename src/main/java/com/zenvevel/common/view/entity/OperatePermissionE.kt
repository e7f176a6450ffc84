/*
 * Data class with read-only properties grouping one parent module's ids, names and type with lists
 * of action ids, action names and details.
 */
package com.zenvevel.common.view.entity

data class OperatePermissionE(
    val action_detail_list: List<ActionDetail>,
    val action_id_list: List<Int>,
    val action_invisible_detail_list: List<Any>,
    val action_list: List<String>,
    val module_parent_chn: String,
    val module_parent_eng: String,
    val module_parent_id: Int,
    val module_parent_type: Int
)
