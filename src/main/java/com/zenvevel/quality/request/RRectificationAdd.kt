/*
 * Request data for a new rectification record; only rectify_pic and rectify_video have defaults
 * and can be reassigned after construction.
 */
package com.zenvevel.quality.request

data class RRectificationAdd(
    val organ_id_union : Int, //机构id
    val rectify_account_id_union : Int, //整改人账号id
    val rectify_content : String, //整改内容
    val rectify_position : String, //定位
    val rectify_date : String, //整改日期
    val rectify_time : String, //整改时间
    var rectify_pic: String = "",
    var rectify_video: String = ""
)
