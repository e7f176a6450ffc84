/*
 * Carries only an organ name and id, defaulting to empty and zero.
 */
package com.zenvevel.quality.entity

data class QualityEventBus(
    val organ:String = "",
    val organ_id:Int=0,
)
