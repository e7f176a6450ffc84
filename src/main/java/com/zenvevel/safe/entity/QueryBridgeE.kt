package com.zenvevel.safe.entity

/**
 * Read-only data class: every field is a non-null val, and equality, hashCode and copy cover all
 * of them. Lengths, station numbers, day counts and coordinates are kept as String, so they must
 * be parsed before comparing or doing arithmetic.
 */
data class QueryBridgeE(
    val bridge_id:Int,	//桥梁Id
    val lr_line:String,	//线路名称
    val bridge_import:String,	//桥长
    val pile_unit_prefix:String,	//单位桩号前缀
    val pile_start:String,	//桩号起始
    val pile_end:String,	//桩号结束
    val pile_length:String,//	项目里程
    val bridge_jump:String,	//跨径
    val bridge_part_name:String,	//桥梁部位名称
    val bridge_cycle_start:String,	//施工时间起
    val bridge_cycle_end:String,	//施工时间止
    val bridge_cycle_time:String,	//工期天数
    val bridge_intro:String,	//简介
    val unity_flag:String,	//是否统形
    val project_unit_id_union:Int,	//统形标项目id
    val sub_url_config:String,	//子系统配置
    val project_unit_id:Int,	//标项目id
    val project_unit_name:String,	//标项目名称
    val longitude:String,	//经度
    val latitude:String,	//纬度
    val project_bed:String,	//线路名称
    val project_slice:String,	//线路断面
    val is_show:String,	//是否显示
    val project_pile_prefix:String,	//项目桩号前缀
    val project_pile_start:String,	//桩号起始
    val project_pile_end:String,	//桩号止
    val project_length:String,	//项目里程
    val is_bim:String,	//是否BIM
    val project_unity:String,	//项目单位
    val project_unit_type:Int,	//标项目类型
    val organ_id_union:Int,	//统形标单位id
    val organ_id:Int,	//单位id
    val organ:String,	//单位名称
    val organ_pid:Int,	//父Id
    val organ_type:Int,	//单位类型
    val organ_company:String,	//单位代码
    val organ_order:Int,	//排序
    val organ_child_node:String,	//子节点
    val organ_parent_node:String,	//父节点
    val organ_token:String,	//token
    val organ_token_name:String,	//token标签
    val organ_parent_node_name:String	//父节点名称
)
