/*
 * Holds one process-detail node with its assigned accounts and derives a display label from them;
 * every field is read-only except type, which defaults to 1.
 */
package com.zenvevel.common.view.entity

data class ProcessChild2E(
    val account_list: List<ProcessAccount2E>,
    val process_detail_account_ids: String,
    val process_detail_account_num: Int,
    val process_detail_child_type: Int,
    val process_detail_id: Int,
    val process_detail_name: String,
    val process_detail_process_id_union: Int,
    val process_detail_type: Int,
    val process_level: Int,
    var type: Int = 1
 ) {

    // Node name followed by "(name-job,...)" for each assigned account
    val show: String
        get() {
            val builder = StringBuilder()
            builder.append(this.process_detail_name)
            var i = 0
            // With an empty account_list nothing is appended, so the label is just the name
            // without empty parentheses.
            if (account_list.isNotEmpty()) {
                builder.append("(")
                for (e in account_list){
                    // The counter i only skips the comma before the first entry, e.g. two accounts
                    // give "Name(A-Dev,B-QA)".
                    if (i != 0) {
                        builder.append(",")
                    }
                    builder.append(e.account_name)
                    builder.append("-")
                    builder.append(e.account_job)
                    i++
                }
                builder.append(")")
            }
            return builder.toString()
        }

}
