/*
 * Carries a capture id, an integer status, and money and number as strings, all required.
 */
package com.zenvevel.safe.request

data class RCaptureFk(
        val smart_capture_id: Int,
        val smart_capture_money: String,
        val smart_capture_number: String,
        val smart_capture_status: Int
)
