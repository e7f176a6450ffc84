/*
 * Holds one requested item with its amount, order, type and unit, plus editable planned and actual
 * amounts.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/**
 * Only road_actual and road_plan are var, so they are the only fields changeable after
 * construction.
 */
data class RoadAppDetailEntity(
    val road_list_name: String,//申请项
    val road_list_num: String,//申请量
    val road_list_sort: Int,
    val road_list_type: Int,//类型
    val road_list_unit: String,
    var road_actual: String,//实际完成量
    var road_plan: String//计划完成量
) : Serializable
