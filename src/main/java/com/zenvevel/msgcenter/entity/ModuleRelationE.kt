package com.zenvevel.msgcenter.entity

data class ModuleRelationE(
    val module_chn: String,//模块名称（中文）
    val module_eng: String,//模块名称（英文）
    val module_parent_eng: String,//模块父级（英文）
    val module_type: Int,//模块树深度
    val relation_id: Int,  //	模块关联ID
    val relation_level: Int,//下级关联级别
    val relation_lower: String,//下级关联对象
    val relation_upper: String   //上级关联对象
)
