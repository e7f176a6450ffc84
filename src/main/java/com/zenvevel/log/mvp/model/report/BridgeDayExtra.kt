/*
 * Groups one construction entry's type, persons and time with its plan extras.
 */
package com.zenvevel.log.mvp.model.report

data class BridgeDayExtra(val type: Int, val bo_construct_person: String, val bo_construct_time: String, val bo_supervise_person: String, val extra: List<BridgePlanExtra>)
