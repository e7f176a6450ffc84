package com.zenvevel.log.mvp.model.entity

/** Body of QueryAppBridgeNoDone: the bridge whose codes are asked for. */
class QueryId {
    var bridge_id_union: Int = 0
}
