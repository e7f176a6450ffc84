/*
 * Immutable, non-null pairing of an AmountDetails with a CountDetails.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class DesignChangeEntity(
    val amount_details: AmountDetails,
    val count_details: CountDetails
)
