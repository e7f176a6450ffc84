/*
 * Mutable holder for an approval's current level, reviewers, process key and the submitter's
 * signature and remark.
 */
package com.zenvevel.common.view.entity

/**
 * All properties default to empty or zero, so it can be built with no arguments.
 */
data class ApplyInfo(
    var approve_revise_info_title: String = "", //最近一条审批记录标题
    var revise_account_review_account_ids: String = "",// 审批人id，多个以英文逗号分割
    var revise_account_review_type: Int = 0,// 审批方式
    var revise_info_now_level: Int = 0,// 当前审批层级
    var revise_info_now_name: String = "",// 当前审批层级名称
    var revise_info_process_id_union: Int = 0,// 审批进程主键编号
    var revise_record_sign_pic: String = "",//提交人签名
    var revise_record_remark: String = "" //提交人备注
)
