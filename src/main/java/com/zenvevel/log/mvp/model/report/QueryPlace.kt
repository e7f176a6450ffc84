package com.zenvevel.log.mvp.model.report

/** Query body of a tunnel's build positions. */
data class QueryPlace(val tunnel_ida: Int, val organ_node: Int)
