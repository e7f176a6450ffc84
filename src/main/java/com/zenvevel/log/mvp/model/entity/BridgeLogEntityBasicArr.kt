/*
 * A Serializable data value pairing an Int name with two lists.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

data class BridgeLogEntityBasicArr(
        val name: Int,
        val type_arr: List<BridgeLogEntityTypeArr>,
        val plus: List<BridgeLogEntityPlus>
) :Serializable
