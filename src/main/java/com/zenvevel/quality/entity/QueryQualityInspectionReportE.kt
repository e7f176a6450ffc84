/*
 * Immutable report record where every field is required, since none has a default.
 */
package com.zenvevel.quality.entity

/**
 * Scores are strings, so callers must parse them before any arithmetic; report_date also has a
 * separate Int field, report_date_int.
 */
data class QueryQualityInspectionReportE(
    val organ: String,
    val account_name: String,
    val daily_inspection_title: String,
    val report_id: Int,
    val organ_id_union: Int,
    val inspection_id_union: Int,
    val report_date: String,
    val report_date_int: Int,
    val report_account_id: Int,
    val report_sub_score: String,
    val report_score_his: String,
    val report_new: String,
    val report_because: String,
    val report_time_unix: Int
)
