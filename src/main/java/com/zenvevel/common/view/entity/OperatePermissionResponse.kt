/*
 * Response holding an OperatePermissionExt payload plus a message string and integer state.
 */
package com.zenvevel.common.view.entity

data class OperatePermissionResponse(
        val ext: OperatePermissionExt,
        val message: String,
        val state: Int
)
