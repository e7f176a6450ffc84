package com.zenvevel.log.mvp.model.entity

/**
 * Unlike its detail rows, this class is not Serializable; list is mutable, so rows can change in
 * place.
 */
data class RoadAppEntity(
    val create_time: String,
    val group_id: Int,
    val group_name: String,//班组名称
    val list: MutableList<RoadAppDetailEntity>,
    val project_unit_id: Int,//施工/监理单位 主键
    val project_unit_name: String,//施工/监理单位名称
    val road_id: Int,//路基清表 主键
    val road_part_name: String,//施工部位
    val road_rec: String,//路基清表坐标
    val road_time_end: String,//路基清表结束时间
    val road_time_len: String,//持续时间
    val road_time_start: String,//路基清表开始时间
    val unit_flag: String
)
