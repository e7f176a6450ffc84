/*
 * Holds one message record with its title, content, type and time; msg_status and check are the
 * only var fields, so they can change on an existing instance, and toString prints every field,
 * strings quoted.
 */
package com.zenvevel.common.view.entity

data class MsgE(
    val account_id_union: Int = 0,
    val module_eng_union: String = "",
    val msg: String = "",//消息内容
    val msg_ext: String = "",//消息扩展字段，json
    val msg_id: Int = 0,//消息主键
    var msg_status: Int = 0,//消息状态，0=未读，1=已读
    val msg_time: Long = 0,
    val msg_title: String = "",//消息标题
    val msg_type: Int = 0,//消息类型，0=系统消息，1=审批消息，2=进度消息，3=预警消息
    var check: Boolean = false
) {
    override fun toString(): String {
        return "MsgE(account_id_union=$account_id_union, module_eng_union='$module_eng_union', msg='$msg', msg_ext='$msg_ext', msg_id=$msg_id, msg_status=$msg_status, msg_time=$msg_time, msg_title='$msg_title', msg_type=$msg_type, check=$check)"
    }
}
