package com.zenvevel.quality.request

/**
 * The default page of -1 asks for unpaged results, per its own field comment.
 */
data class RQueryQualityInspectionReport(
    val report_id :Int = 0,
    val organ_node : Int = 0, //分部门机构id
    val start :String ="", //起始时间
    val end :String = "", //结束时间
    val page : Int = -1 //页码 -1 不分页
)
