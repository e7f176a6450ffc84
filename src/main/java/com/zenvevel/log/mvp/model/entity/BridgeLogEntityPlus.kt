/*
 * Serializable value holder pairing an integer type with construction person, construction time
 * and supervision person strings.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

data class BridgeLogEntityPlus(
    val type: Int,
    val bo_construct_person: String,
    val bo_construct_time: String,
    val bo_supervise_person: String
): Serializable
