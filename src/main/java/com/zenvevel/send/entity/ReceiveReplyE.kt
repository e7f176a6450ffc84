/*
 * Holds one reply record for a received file: receiver, handler, result, remark, attached files
 * and handling time. It implements Serializable, so instances can go through Java serialization.
 */
package com.zenvevel.send.entity

import java.io.Serializable

/**
 * Equality and hashCode cover all eleven values, as for any data class. resolve_file2 is paired
 * with resolve_file2_name, while resolve_file1 has no name field.
 */
data class ReceiveReplyE(val receive_reply_id: Int,
                         val receive_id_union: Int,
                         val receive_account_union: Int, //接收人
                         val resolve_account_union: Int, //处理人
                         val resolve_result: String, //处理结果
                         val resolve_remark: String, //处理说明
                         val resolve_file1: String, //盖章文件
                         val resolve_file2: String,
                         val resolve_file2_name: String,
                         val resolve_time: String,//处理时间
                         val account_name_resolve: String) : Serializable//处理人
