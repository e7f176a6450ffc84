package com.zenvevel.log.mvp.model.report

/** Query body of the daily bridge logs of one day. */
data class QueryBridgeLog(val log_time: String, val page: Int = 0, val organ_node: Int = 0, val page_size: Int = 20)
