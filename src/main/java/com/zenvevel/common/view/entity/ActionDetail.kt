package com.zenvevel.common.view.entity

/**
 * One operation a module grants, e.g. action_eng "query" / action_chn "查看".
 */
data class ActionDetail(
    val action_id: Int = 0,
    val action_eng: String = "",
    val action_chn: String = ""
)
