package com.zenvevel.log.mvp.model.report

/** One position of a monthly tunnel plan (the names the stored plan is read back with). */
data class TunnelPlanExtra(val lengthM: String, val locationM_end: String, val locationM_start: String, val locationM_type: Int)
