/*
 * Groups the integer and string fields of one request as a Kotlin data class, so instances get
 * generated equals, hashCode, toString and copy.
 */
package com.zenvevel.send.request

/**
 * Every property defaults to 0 or an empty string, so the class can be built with no arguments;
 * the last four are val, so they can only be set at construction or through copy.
 */
data class RUploadReceiveFileReceiveFile(
    var organ_id_union: Int = 0,

    var receive_urgent: Int = 0,
    var receive_secret: Int = 0,//密级
    var receive_main_draft: Int = 0,
    var receive_main_check: Int = 0,
    var receive_check: Int = 0,
    var receive_print: Int = 0,
    var receive_c: Int = 0,
    var receive_resolve: Int = 0,
    var receive_resolve_c: Int = 0,
    var receive_resolve_count: Int = 0,

    var receive_sign: String = "",
    var receive_hq: String = "",

    var receive_main: String = "",//主送方
    var receive_main2: String = "",//主送方id
    var receive_copy: String = "",//抄送方
    var receive_copy2: String = "",//抄送方id
    var receive_main_unit: String = "",//主办单位
    var receive_draft: String = "",//拟稿人
    var receive_num: String = "",
    var receive_mobile: String = "",
    var receive_title: String = "",
    var receive_content: String = "",
    var receive_remark: String = "",
    var receive_file1: String = "",
    val receive_file2: String = "",
    val receive_file2_name: String = "",
    val receive_time: Int = 0,
    val receive_create: Int = 0
)
