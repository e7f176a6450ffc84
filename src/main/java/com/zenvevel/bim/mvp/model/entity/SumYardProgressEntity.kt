/*
 * Immutable data holder for two strings, yard_piece_finish and yard_piece_plan, kept as text
 * rather than numbers.
 */
package com.zenvevel.bim.mvp.model.entity

data class SumYardProgressEntity(
        val yard_piece_finish: String,
        val yard_piece_plan: String
)
