package com.zenvevel.safe.request

/** Daily inspections of an organisation (0: all), or one by its id. */
data class RInspection(val organ_node: Int = 0, val daily_inspection_id: Int = 0, val page: Int = 0, val page_size: Int = 20)

/** A new daily inspection; pictures and videos are file names filled in after their upload. */
data class RInspectionAdd(
    val organ_id_union: Int, val daily_inspection_title: String, val trouble_type: Int, val daily_inspection_account_id_union: Int,
    val daily_inspection_date: String, val daily_inspection_position: String, val daily_inspection_position_x: String,
    val daily_inspection_position_y: String, val daily_inspection_content: String, val daily_inspection_remark: String,
    val daily_inspection_danger_area: Int, val daily_inspection_result: Int, val copy_union: String, val rec_union: Int,
    val rec_time: String, val rec_require: String, val return_union: Int, val daily_inspection_limit: String,
    val daily_inspection_pid: Int, val inspection_project_id: Int, val inspection_project_type: Int,
    val inspection_project_name: String, val inspection_project_pile: String, val inspection_project_pile_prefix: String,
    var daily_inspection_pic: String = "", var daily_inspection_video: String = ""
)

/** A reply (status 5, rec_*) or a recheck (status 6 pass / 7 fail, return_*) of an inspection. */
data class RSafeDailyInspection(
    val daily_inspection_id: Int, val daily_inspection_status: Int, val rec_reply: String? = null, var rec_pic: String? = null,
    var rec_video: String? = null, val return_reply: String? = null, var return_pic: String? = null, var return_video: String? = null
)

/** Tunnels / bridges of a section. */
data class RQueryTunnel(val organ_id: Int)
data class RQueryBridge(val organ_id: Int)

/** Sections' scores of a year. */
data class RSectionInfo(val section_year: Int)

/** Scoring items of a section in a year. */
data class RSafeInspectionSection(val organ_id: Int, val section_year: Int)

/** A score given to a section for an inspection. */
data class RSafeInspectionReport(
    val organ_id_union: Int, val inspection_id_union: Int, val report_sub_score: String, val report_because: String,
    val report_new: String, val report_year: Int
)

/** One score report by its id. */
data class RQuerySafeInspectionReport(val report_id: Int = 0, val page: Int = 0, val page_size: Int = 20)

/** Lists of the education tabs, by organisation. */
data class RSafePreEducation(val organ_node: Int = 0, val page: Int = 0, val page_size: Int = 20)
data class RSafeAssessment(val organ_node: Int = 0, val page: Int = 0, val page_size: Int = 20)
data class RSafeCommunication(val organ_node: Int = 0, val page: Int = 0, val page_size: Int = 20)

/** Rectification notices, or one by its id. */
data class RRectification(val organ_node: Int = 0, val rectify_id: Int = 0, val page: Int = 0, val page_size: Int = 20)

/** A new (or changed: rectify_id set) rectification notice. */
data class RRectificationAdd(
    val rectify_id: Int = 0, val organ_id_union: Int, val rectify_content: String, val rectify_account_id: Int,
    val rectify_date: String, val rectify_position: String = ""
)

/** Replies of a rectification notice. */
data class RRectificationDetailList(val rectify_id_union: Int)

/** A reply to a rectification notice. */
data class RRectificationReply(val rectify_id_union: Int, val rectify_reply_content: String, var rectify_reply_pic: String = "", var rectify_reply_video: String = "")

/** A rejection of a reply. */
data class RRectificationReject(
    val rectify_id_union: Int, val rectify_reply_id: Int, val rectify_reply_deny_content: String, val rectify_reply_deny_date: String,
    val rectify_reply_deny_time: String, var rectify_reply_deny_pic: String = "", var rectify_reply_deny_video: String = ""
)

/** Positions of the rows of an organisation. */
data class RQueryLocate(val organ_node: Int)

/** An organisation's children. */
data class ROrgan(val organ_node: Int, val organ_type: Int = 0)

/** Ezviz token, cameras and their order. */
data class RToken(val organ_node: Int = 0)
data class RVideoOrg(val organ_node: Int = 0)
data class RVideo(val organ_id: Int = 0)
data class RVideoTop(val video_id: Int, val video_order: Int)
