package com.zenvevel.beam.entity

import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra

/**
 * Holds one organ record with its BridgeEntityExtra list in read-only properties; as a data class,
 * its equality, hashCode and copy use all twelve properties, including extra.
 */
data class BridgeEntityApp(
    val organ_id:Int,
    val organ:String,
    val organ_pid:Int,
    val organ_type:Int,
    val organ_company:String,
    val organ_order:Int,
    val organ_child_node:String,
    val organ_parent_node:String,
    val organ_token:String,
    val organ_token_name:String,
    val organ_parent_node_name:String,
    val extra:List<BridgeEntityExtra>
)
