/*
 * Wraps plan detail entries under an integer name and renders them as text, either as the entry
 * count followed by the unit that PileUtil.getBridgeUnit returns for name, or as the detail
 * numbers joined by slashes.
 */
package com.zenvevel.log.mvp.model.entity

import com.zenvevel.common.util.PileUtil

import java.io.Serializable

data class BridgePlanEntityExtra(
    val name: Int,
    val type_arr: List<BridgePlanEntityTypeArr>
): Serializable {
    fun getCountWithUnit(): String {
        return if (type_arr.isEmpty()) {
            "0${PileUtil.getBridgeUnit(name)}"
        } else {
            "${type_arr.size}${PileUtil.getBridgeUnit(name)}"
        }
    }

    /**
     * Returns null for an empty list; entries numbered A1 and A2 build "A1/A2/", and the trailing
     * slash is then removed to give "A1/A2".
     */
    fun showCodes(): String? {
        if (type_arr.isEmpty()) return null
        StringBuffer().apply {
            type_arr.forEach {
                this.append(it.bridge_detail_number)
                this.append("/")
            }
            // The empty-list return above guarantees at least one appended slash to delete here.
            this.deleteCharAt(this.length-1)
            return this.toString()
        }
    }
}
