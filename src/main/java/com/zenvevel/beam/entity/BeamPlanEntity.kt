package com.zenvevel.beam.entity

import com.zenvevel.log.mvp.model.entity.AccountBasic
import java.io.Serializable

/**
 * Serializable only works if AccountBasic and every BeamPlanEntityExtra in extra are also
 * Serializable; otherwise writing this object fails at runtime. As a data class, equality compares
 * every field, including the extra list.
 */
data class BeamPlanEntity(
    val organ_id: Int,//节点id
    val organ_id_union: Int,//节点联合id
    val organ: String,//节点名称
    val organ_pid: Int,//父节点id
    val organ_type: Int,//节点类型
    val organ_company: String,//所属分公司
    val organ_order: Int,//排序
    val organ_child_node: String,//子节点
    val organ_parent_node: String,//父节点
    val organ_token: String,//节点单元标识
    val organ_token_name: String,//节点单元标识名称
    val organ_parent_node_name: String,//父节点名称
    val account_basic: AccountBasic,
    val account_id: Int,//账号id
    val extra: List<BeamPlanEntityExtra>,
    val is_bim: String,//是否BIM
    val is_show: String,//是否显示当前节点
    val latitude: String,//纬度
    val log_time: String,
    val longitude: String,//经度
    val project_bed: String,//桥位
    val project_length: String,//梁长
    val project_pile_end: String,//桩号止
    val project_pile_start: String,//桩号始
    val project_slice: String,//段次
    val project_unit_id: Int,//项目单元id
    val project_unit_name: String,//项目单元名称
    val project_unit_type: Int,//工程单元类型
    val project_unity: String,//项目单元简称
    val remarks: String,//备注
    val yard_id_union: Int,//预制场id
    val yard_log_month_id: Int //预制场月度记录id
):Serializable
