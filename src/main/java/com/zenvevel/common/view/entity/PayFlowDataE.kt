/*
 * Holds one pay flow record: string fields for times, users, roles, segment and period, plus an
 * untyped nullable read state and a mutable check flag that starts false.
 */
package com.zenvevel.common.view.entity

data class PayFlowDataE(
    val startTime: String,//开始时间
    val taskId: String,
    var APP_READ_STATE: Any? = null,
    val dbTime: String,//待办时间
    val lastTime: String,//上一节点时间
    val periodId: String,
    val segmentName: String,
    val startUser: String,//发起人
    val dbUserName: String,//当前节点
    val roleName: String,
    val dbRoleName: String,
    val segmentType: String,
    val periodNumber: String,
    val projectName: String,//标段名称
    val periodName: String,//拨款期数
    val flowState: String,
    val handleTime: String,//提交时间
    var check: Boolean = false,//自定义（用于标记是否是当前选中对象）
)
