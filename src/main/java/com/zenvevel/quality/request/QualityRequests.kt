package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/** The tunnels of a section. */
data class RQueryTunnel(val organ_id: Int)

/** The bridges of a section. */
data class RQueryBridge(val organ_id: Int)

/** The tunnels of a section (procedure inspection form). */
data class QueryTunnelReport(@SerializedName("organ_id") val section: Int)

/** The bridges of a section (procedure inspection form). */
data class QueryBridgeReport(@SerializedName("organ_id") val section: Int)

/** One bridge with its parts, under the account's node. */
data class BridgeIdEntity(val bridge_id: Int, val organ_node: Int)

/** Daily quality inspections: one by id, or a page of those under a node (0: all). */
data class RQualityInspection(val daily_inspection_id: Int = 0, val organ_node: Int = 0, val page: Int = 0, val page_size: Int = 20)

/** A new daily quality inspection; pic and video are the uploaded files' names, comma separated. */
data class RQualityInspectionAdd(
    val organ_id_union: Int, //标段
    val daily_inspection_title: String,
    val trouble_type: Int,
    val daily_inspection_account_id_union: Int, //检查人
    val daily_inspection_date: String,
    val daily_inspection_position: String,
    val daily_inspection_position_x: String, //经度
    val daily_inspection_position_y: String, //纬度
    val daily_inspection_content: String,
    val daily_inspection_remark: String,
    val daily_inspection_danger_area: Int,
    val daily_inspection_result: Int, //1合格 2口头警告 3整改
    val copy_union: String, //抄送人
    val rec_union: Int, //整改人
    val rec_time: String,
    val rec_require: String,
    val return_union: Int, //复检人
    val daily_inspection_limit: String, //完成时间
    val daily_inspection_pid: Int, //复查的检查
    val inspection_project_id: Int,
    val inspection_project_type: Int,
    val inspection_project_name: String,
    val inspection_project_pile: String,
    val inspection_project_pile_prefix: String,
    var daily_inspection_pic: String = "",
    var daily_inspection_video: String = ""
)

/** A change of a daily inspection: the rectifier's reply (status 5) or the reviewer's recheck (6 pass, 7 fail). */
data class RQualityDailyInspection(
    val daily_inspection_id: Int,
    val daily_inspection_status: Int,
    val rec_reply: String? = null,
    var rec_pic: String? = null,
    var rec_video: String? = null,
    val return_reply: String? = null,
    var return_pic: String? = null,
    var return_video: String? = null
)

/** The score of a section in a year. */
data class RQualityInspectionSection(val organ_id_union: Int, val section_year: Int)

/** The sections' scores of a year. */
data class RSectionInfo(val section_year: Int)

/** Older daily inspection list and detail. */
data class RInspection(val organ_node: Int = 0, val page: Int = 0, val daily_inspection_id: Int = 0)

/** Older daily inspection form. */
data class RInspectionAdd(val organ_id_union: Int, val daily_inspection_title: String)

/** Units under a node. */
data class ROrgan(val organ_node: Int, val organ_type: Int = 0)

/** Places of earlier inspections under a node. */
data class RQueryLocate(val organ_node: Int)

/** 创优专检 list, record, form and approval. */
data class RProcess(val page: Int, val organ_node: Int = 0)
data class RProcessDetail(val process_inspection_id: Int)
data class RProcessAdd(val organ_id_union: Int, val process_inspection_content: String)
data class RApprovalProcess(val process_inspection_id: Int, val process_inspection_status: Int)

/** Rectification replies: list, answer and refusal. */
data class RRectificationDetailList(val rectify_id: Int, val page: Int = 0)
data class RRectificationReply(val rectify_id: Int, val rectify_reply_content: String)
data class RRectificationReject(val rectify_reply_id: Int, val rectify_reply_reason: String)

/** Procedure inspections: a page of them, or one by procedure_inspect_id. */
data class QueryProcedureInspectReport(
    val end_date: String,
    @SerializedName("organ_id_union") val group_id: Int,
    val procedure_inspect_status: Int,
    val project_id: Int,
    val start_date: String,
    val page: Int,
    val procedure_inspect_id: Int = 0,
    val page_size: Int = 20
)

/** The approver's answer: status 1 approved, 2 rejected. */
data class CheckProcedureInspectReport(val procedure_inspect_id: Int, val procedure_inspect_status: Int, val procedure_inspect_remark: String?)

/** A new procedure inspection (fields in the order the form gives them). */
data class UploadProcedureInspectReport(
    val organ_id_union: Int,
    val project_id: Int,
    val procedure_inspect_address: String,
    val procedure_inspect_checker: Int,
    val procedure_inspect_hide: Int,
    val procedure_inspect_latitude: String,
    val procedure_inspect_longitude: String,
    val procedure_inspect_pic: String,
    val procedure_inspect_quality: Int,
    val procedure_inspect_record: String,
    val procedure_inspect_record_id: Int,
    val procedure_inspect_status: Int,
    val project_unit_desc: String,
    val project_unit_id: Int,
    val project_unit_no: String,
    val project_unit_part: String,
    val project_unit_type: Int
)

/** A changed procedure inspection. */
data class UpdateProcedureInspectReport(
    val procedure_inspect_id: Int,
    val organ_id_union: Int,
    val procedure_inspect_address: String?,
    val procedure_inspect_checker: Int,
    val procedure_inspect_hide: Int,
    val procedure_inspect_latitude: String?,
    val procedure_inspect_longitude: String?,
    val procedure_inspect_pic: String?,
    val procedure_inspect_quality: Int,
    val procedure_inspect_record: String?,
    val procedure_inspect_record_id: Int,
    val procedure_inspect_status: Int,
    val project_unit_desc: String?,
    val project_unit_id: Int,
    val project_unit_no: String?,
    val project_unit_part: String?,
    val project_unit_type: Int,
    val procedure_inspect_remark: String?
)
