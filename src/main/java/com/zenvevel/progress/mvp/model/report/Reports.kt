/*
 * Holds the request bodies the progress screens send, and the bridge, tunnel and key-project
 * requests reuse two classes under other names.
 */
package com.zenvevel.progress.mvp.model.report

/** 桥梁形象进度汇总：organ_node 下各类构造的汇总 */
data class BridgeImageReport(val organ_node: Int, val type_: Int)

/** 隧道形象进度汇总 */
data class TunnelImageReport(val organ_node: Int)

/**
 * 进度明细：build_part_id 为标段（或项目）节点；month_no 为空时是累计，yyyy-MM 为某月，yyyy-MM-dd 为某日；
 * type_ = 1 时按周（serial、start、end、month）。
 */
data class RoadProgressDetailReport(
    val build_part_id: Int,
    val month_no: String = "",
    val serial: Int = 0,
    val start: String = "",
    val end: String = "",
    val month: String = "",
    val page: Int = 0,
    val type_: Int = 0
)

/**
 * Bridge and tunnel progress queries send exactly RoadProgressDetailReport, so adding or renaming
 * a field there changes all three requests.
 */
typealias BridgeProgressReport = RoadProgressDetailReport
typealias TunnelProgressReport = RoadProgressDetailReport

/** 重点工程（桥梁、梁场、隧道）：build_part_id 下的一页 */
data class KeyProjectQLReport(val build_part_id: Int, val page: Int)

/**
 * KeyProjectLCReport and KeyProjectSDReport are KeyProjectQLReport, so all three carry only
 * build_part_id and page.
 */
typealias KeyProjectLCReport = KeyProjectQLReport
typealias KeyProjectSDReport = KeyProjectQLReport
