/*
 * Holds one detail record as an immutable value: integer ids and flags, text fields, account
 * names, timestamps stored as Int, and a nested list of ReceiveReplyE replies, all set once
 * through the constructor.
 */
package com.zenvevel.send.entity

import java.io.Serializable

/**
 * As a data class, its equals, hashCode, toString and copy use every constructor property,
 * including the list, so two instances are equal only when all fields and the lists match. Java
 * serialization of an instance works only if ReceiveReplyE and the list's runtime class are
 * serializable too; otherwise writeObject throws NotSerializableException.
 */
data class QueryReceiveFileDetailE(
    val organ_id: Int,
    val organ: String ,
    val receive_id: Int,
    val organ_id_union: Int,
    val receive_urgent: Int,
    val receive_secret: Int,
    val receive_main_draft: Int,
    val receive_main_check: Int,
    val receive_check: Int,
    val receive_print: Int,
    val receive_c: Int,
    val receive_resolve: Int,
    val receive_resolve_c: Int,
    val receive_resolve_count: Int,
    val receive_sign: String ,
    val receive_hq: String ,
    val receive_main: String ,
    val receive_copy: String ,
    val receive_main_unit: String ,
    val receive_draft: String ,
    val receive_num: String ,
    val receive_mobile: String,
    val receive_title: String ,
    val receive_content: String ,
    val receive_remark: String,
    val receive_file1: String,
    val receive_file2: String,
    val receive_file2_name: String,
    val receive_time: Int,
    val receive_create: Int,
    val account_name_sing: String,
    val account_name_hq: String,
    val account_name_main: String,
    val account_name_copy: String,
    val organ_main_unit: String ,
    val account_name_draft: String ,
    val account_main_draft: String,
    val account_name_main_check: String,
    val account_name_check: String,
    val account_name_print: String,
    val account_name_create: String ,
    val sing_id:Int,                //签收人ID
    val hq_id:Int,                  //会签人ID
    val main_id:Int,                //主送人ID
    val copy_id:Int,                //抄送人ID
    val main_unit_id:Int,           //主办单位id
    val draft_id : Int,             //办稿人id
    val server:String,
    val create_time_web:String,
    val hand:Int,
    val list:List<ReceiveReplyE>
):Serializable
