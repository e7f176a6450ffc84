/*
 * Read-only pairing of an organ name with its integer id.
 */
package com.zenvevel.common.view.entity

data class OrganEvent(
        val organ: String,
        val organ_id: Int
)
