/*
 * Holds one daily quality inspection record: organisation and account details, the inspection's
 * own fields, the rec_ and return_ fields, project data, a nested list of
 * DailyQualityInspectionListE entries, and FileE lists for pictures and videos. It has no
 * behaviour beyond what a Kotlin data class generates, so each value is set once through the
 * primary constructor.
 */
package com.zenvevel.quality.entity

import com.zenvevel.common.view.entity.FileE

import java.io.Serializable

/**
 * Every parameter is non-null and has no default, so a caller must supply all of them. The
 * generated equals and hashCode include list. Mutating that MutableList after the object is put in
 * a hash-based set or map changes its hash. Java serialization of an instance succeeds only if
 * DailyQualityInspectionListE and FileE are also Serializable, because both are reachable through
 * list, pic_list and video_list.
 */
data class DailyQualityInspectionE(
    val organ_id: Int,
    val organ: String,
    val account_name: String,
    val account_name_rec: String,
    val account_rec_pic: String,
    val account_name_check: String,
    val account_name_copy: String,
    val account_name_return: String,
    val account_return_pic: String,
    val server: String,
    val account_id_copy: Int,
    val daily_inspection_id: Int,
    val organ_id_union: Int,
    val daily_inspection_date: String,
    val daily_inspection_time: String,
    val daily_inspection_content: String,//今日重点
    val daily_inspection_title: String,
    val daily_inspection_remark: String,//问题描述
    val trouble_type: Int, //问题类型
    val daily_inspection_position: String,//问题位置
    val daily_inspection_position_x: String,
    val daily_inspection_position_y: String,
    val daily_inspection_account_id_union: Int,
    val daily_inspection_video: String,//问题视屏
    val daily_inspection_pic: String,//问题图片
    val daily_inspection_danger_area: Int,
    val daily_inspection_result: Int,//验收结果
    val daily_inspection_status: Int,//验收情况
    val daily_inspection_limit: String,//限时:
    val rec_union: Int,
    val rec_time: String,
    val rec_require: String,
    val rec_reply: String,
    val rec_video: String,
    val rec_pic: String,
    val rec_reply_time: String,
    val copy_union: String,
    val return_union: Int,
    val return_time: String,
    val return_reply: String,
    val return_video: String,
    val return_pic: String,
    val daily_inspection_activity: Int,
    val daily_inspection_child: Int,
    val inspection_project_id: Int,
    val inspection_project_type: Int,
    val inspection_project_name: String,
    val inspection_project_pile: String,
    val inspection_project_pile_prefix: String,
    val account_id_union: Int,
    val daily_inspection_submit_time: String,
    val report_id_union: Int,
    val list: MutableList<DailyQualityInspectionListE>,
    val account: String,
    val account_id: Int,
    val account_job: String,
    val account_status: Int,
    val daily_inspection_account_id: Int,
    val daily_inspection_account_job: String,
    val daily_inspection_account_name: String,
    val daily_inspection_account_status: Int,
    val organ_company: String,
    val organ_pid: Int,
    val organ_type: Int,
    val pic_list: List<FileE>,
    val position_organ_id_union: Int,
    val video_list: List<FileE>
) : Serializable
