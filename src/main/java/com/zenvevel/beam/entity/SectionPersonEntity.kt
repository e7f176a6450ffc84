/*
 * Immutable data class of four string fields, compared and copied by value.
 */
package com.zenvevel.beam.entity

data class SectionPersonEntity (
    val pm_construction : String,
    val pm_depart : String,
    val pm_design : String,
    val pm_supervisor : String
)
