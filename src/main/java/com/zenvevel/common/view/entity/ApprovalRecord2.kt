/*
 * Holds one approval record with the accounts it lists, and derives a comma-joined string of those
 * accounts' names.
 */
package com.zenvevel.common.view.entity

import com.zenvevel.common.util.defaultValue

data class ApprovalRecord2(
    val account_list: List<ProcessAccount2E>,
    val revise_record_account_id_union: Int,
    val revise_record_content: String,
    val revise_record_id: Int,
    val revise_record_level: Int,
    val revise_record_name: String,
    val revise_record_process_id_union: Int,
    val revise_record_remark: String,
    val revise_record_revise_info_id_union: Int,
    val revise_record_sign_pic: String,
    val revise_record_state: Int,
    val revise_record_time: String,
    val revise_record_to_account_ids: String,
    val sign_url: String,
    val sub_account_id: Int,
    val sub_account_name: String
) {
    val accountNames: String
        /**
         * JvmName renames the getter so it does not clash with the JVM signature of
         * getAccountNames().
         */
        @JvmName("accountNamesValue") get() = getAccountNames()

    fun getAccountNames(): String {
        // The list may still be null when filled in by a deserializer
        if (account_list.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        account_list.forEach {
            sb.append(defaultValue(it.account_name, "— —"))
            sb.append(",")
        }
        // The empty case returned earlier, so at least one trailing comma exists to drop; "A,B,"
        // becomes "A,B".
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }
}
