package com.zenvevel.common.view.request

/**
 * Message query: msg_status -1 means read and unread; null modules mean all modules.
 */
data class RQueryMsg(
    val account_id_union: Int = 0,
    val module_parent_eng: String? = null,//父模块
    val module_eng_union: String? = null,//子模块
    val msg_type: Int = 0,
    val msg_id: Int = 0,
    val msg_status: Int = -1,
    val page: Int = 0,
    val relation_level: Int = 0,
    val relation_pid: Int = 0,
    val page_size: Int = 20,
    val keyword: String? = null
)
