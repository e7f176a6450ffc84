package com.zenvevel.safe.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/** One copied account of a daily inspection. */
data class DailyInspectionListE(val account_id_copy: Int = 0, val account_name_copy: String = "") : Serializable

/** A supervision examination (安全督查) with its attachments. */
@Parcelize
data class AssessmentE(
    val examine_id: Int = 0, val examine_name: String = "", val examine_type: String = "", val organ: String = "",
    val examine_time: String = "", val parters: String = "", val examine_content: String = "", val examine_result: String = "",
    val video_list: List<FileE>? = emptyList(), val pic_list: List<FileE>? = emptyList(), val file_list: List<FileE>? = emptyList()
) : Parcelable

/** A row of the (placeholder) assessment result table. */
class AssessmentResultE

/** A pre-shift education (班前教育) record. */
@Parcelize
data class PreEducationE(
    val education_id: Int = 0, val organ: String = "", val account_name: String = "", val education_time: String = "",
    val education_team: String = "", val education_work_are: String = "", val education_work_content: String = "",
    val education_team_head: String = "", val education_join_account_num: Int = 0, val education_join_account: String = "",
    val education_content: String = "", val video_list: List<FileE>? = emptyList(), val pic_list: List<FileE>? = emptyList(),
    val file_list: List<FileE>? = emptyList()
) : Parcelable

/** A safety communication (安全交流) post. */
data class CommunicationE(val communicate_id: Int = 0, val communicate_title: String = "", val account_name: String = "", val communicate_time: String = "")

/** Education count of one organisation in a month. */
data class EduMonthlyStatisticsE(val organ: String = "", val education_count: Int = 0, val education_join_account_num: Int = 0)

/** A smart-camera violation capture and its fine. */
data class CaptureE(
    val smart_capture_id: Int = 0, val organ: String = "", val smart_section: String = "", val smart_capture_content: String = "",
    val smart_capture_time: String = "", val smart_addr: String = "", val url: String = "", val smart_capture_status: Int = 0,
    val smart_capture_money: String = "", val smart_because: String = "", val smart_measure: String = "",
    val smart_capture_number: String = "", val list: List<CaptureChildE> = emptyList()
) : Serializable

/** A person fined for a capture. */
data class CaptureChildE(val account_id: Int = 0, val account_name: String = "") : Serializable

/** A rectification notice (整改通知). */
data class RectificationE(
    val rectify_id: Int = 0, val rectify_content: String = "", val rectify_account_name: String = "", val account_name: String = "",
    val rectify_date: String = "", val rectify_status: Int = 0
)

/** A reply to a rectification notice and its rejection, if any. */
data class RectificationDetailE(
    val rectify_reply_id: Int = 0, val deny_account_id_union: Int = 0, val account_name: String = "",
    val rectify_reply_submit_time: String = "", val rectify_reply_content: String = "",
    val rectify_reply_deny_account_name: String = "", val rectify_reply_deny_submit_time: String = "",
    val rectify_reply_deny_content: String = "", val video_list: List<FileE> = emptyList(), val pic_list: List<FileE> = emptyList(),
    val deny_video_list: List<FileE> = emptyList(), val deny_pic_list: List<FileE> = emptyList()
)

/** Scoring items of a section (评分项) with the score left. */
data class SafeInspectionSectionE(val organ_id: Int = 0, val organ: String = "", val section_left_score: String = "")

/** Event posted to a tab list when an organisation is chosen. */
data class SafeEvent(val organ: String, val organ_id: Int)

/** Ezviz access token. */
data class MonitorTokenE(val accessToken: String = "", val expireTime: Long = 0)

/** Ezviz answer of the control endpoint. */
data class YsyE(val code: String = "", val msg: String = "")

/** An organisation. */
data class OrganE(val organ_id: Int = 0, val organ: String = "")

/** A camera group and its cameras. */
data class MonitorParentE(val organ: String = "", val list: List<Any> = emptyList())

/** Positions of inspections / rectifications on the map. */
data class InspectionLocateE(val daily_inspection_id: Int = 0, val daily_inspection_position_x: String = "", val daily_inspection_position_y: String = "")
data class RectificationLocateE(val rectify_id: Int = 0, val rectify_position_x: String = "", val rectify_position_y: String = "")

/** A spot-check of education and inspection with its reward or fine. */
data class EducationAndInspectionE(val education_and_inspection_id: Int = 0, val account_name: String = "", val education_and_inspection_money: String = "")
