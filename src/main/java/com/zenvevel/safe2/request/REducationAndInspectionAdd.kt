/*
 * Request body with one worker's education or inspection reward or penalty. The amount is sent as
 * a String, and the description defaults to empty.
 */
package com.zenvevel.safe2.request

data class REducationAndInspectionAdd(
        /**
         * 被检人的ID（每个工人都有）
         */
        val account_id_union: Int,
        /**
         * 教育抽检内容的ID
         */
        val education_and_inspection_id: Int,
        /**
         * 奖惩的金额（奖励为负数，惩罚为正数）
         */
        val education_and_inspection_money: String,
        /**
         * 额外说明（可以为“”）
         */
        val education_and_inspection_money_desc: String = ""
)
