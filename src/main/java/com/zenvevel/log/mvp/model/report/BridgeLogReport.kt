/*
 * Bundles one bridge log's account, time, remarks, weather readings and per-day extras, with a
 * settable file name.
 */
package com.zenvevel.log.mvp.model.report

data class BridgeLogReport(val plus: List<BridgeDayExtra>, val account_id: Int, val log_time: String, val remarks: String, val bridge_id_union: Int, val bridge_log_id: Int = 0, val weather: String, val temperature: String, val windy: String, val humidity: String, var file_name: String? = null)
