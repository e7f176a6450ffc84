package com.zenvevel.quality.entity

import java.io.Serializable

/** A person a daily inspection is copied to (抄送人). */
data class DailyQualityInspectionListE(val account_id_copy: Int, val account_name_copy: String?) : Serializable

/** A daily inspection row of the older list and detail screens. */
data class DailyInspectionE(val daily_inspection_id: Int, val daily_inspection_title: String?)

/** A unit (机构) of the organisation. */
data class OrganE(val organ_id: Int, val organ: String)

/** A place where inspections were made before. */
data class InspectionLocateE(val daily_inspection_position: String)

/** A "创优专检" record. */
data class ProcessE(val process_inspection_id: Int, val organ: String?)

/** A reply to a rectification. */
data class RectificationDetailE(val rectify_reply_id: Int, val rectify_reply_content: String?)

/** A tunnel of a section, as the procedure inspection's project picker lists it. */
data class TunnelEntity(val tunnel_id: Int, val tunnel_part_name: String, val tunnel_io: String)

/** A bridge of a section, as the procedure inspection's project picker lists it. */
data class BridgeEntity(val bridge_id: Int, val bridge_part_name: String)

/** A bridge with its parts (墩、台、梁...), each with its numbers. */
data class BridgeDetailEntity(val bridge_id: Int, val type_arr: List<BaseTypeArr>?)

/** A numbered piece of a bridge part. */
data class CodeArr(val bridge_detail_number: String?)

/** A procedure inspection (工序报验) waiting for or past its approval. */
data class ProcedureInspectEntity(
    val procedure_inspect_id: Int,
    val organ: String?,
    val project_unit_name: String?,
    val tunnel_io: String?,
    val project_unit_part: String?,
    val project_unit_no: String?,
    val project_unit_desc: String?,
    val procedure_inspect_time: String?,
    val procedure_inspect_hide: Int,
    val procedure_inspect_quality: Int,
    val procedure_inspect_address: String?,
    val procedure_inspect_latitude: String?,
    val procedure_inspect_longitude: String?,
    val procedure_inspect_record: String?,
    val procedure_inspect_status: Int,
    val procedure_inspect_checker: Int,
    val procedure_inspect_check_time: String?,
    val procedure_inspect_remark: String?,
    val account_name: String?,
    val pics: List<String>
)

