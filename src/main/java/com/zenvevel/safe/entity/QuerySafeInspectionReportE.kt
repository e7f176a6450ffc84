package com.zenvevel.safe.entity

/**
 * One inspection report record; every field is non-null, and data-class equality compares all
 * fourteen fields, including both date forms.
 */
data class QuerySafeInspectionReportE(
    val organ: String,             //组织机构名称
    val account_name: String,      //巡查人
    val daily_inspection_title: String,  //日常巡查工单编号
    val report_id: Int,         //主键ID
    val organ_id_union: Int,         //组织机构ID
    val inspection_id_union: Int,         //日常巡查工单ID
    val report_date: String,          //日期
    val report_date_int: Int,         //日期int形式
    val report_account_id: Int,         //用户ID
    val report_sub_score: String,         //扣分项
    val report_score_his: String,         //历史得分
    val report_new: String,         //新增情况
    val report_because: String,         //主要原因
    val report_time_unix: Int    //检查时间unix timestamp
)
