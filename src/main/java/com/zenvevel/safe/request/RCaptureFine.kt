/*
 * Carries seven required capture fields; money, number, account ids and the two text fields are
 * strings, while the id and status are integers.
 */
package com.zenvevel.safe.request

data class RCaptureFine(
        val smart_capture_id: Int,
        val smart_because: String,
        val smart_measure: String,
        val smart_capture_money: String,
        val smart_account_ids: String,
        val smart_capture_status: Int,
        val smart_capture_number: String)
