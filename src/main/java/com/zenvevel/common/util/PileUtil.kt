/*
 * Static helpers that turn station-style "a+b" strings into one number and map integer codes for
 * bridge parts, pile work stages and leave types to display labels and units. They also build
 * labels for ranges, tunnel ends and left/right lines. The functions keep no state; the two leave
 * functions convert in opposite directions.
 */
package com.zenvevel.common.util

import java.math.BigDecimal
import java.util.regex.Pattern

class PileUtil {
    companion object {
        fun getNumber(pile: String?): Double {
            if (pile.isNullOrBlank()) return 0.0
            val list = pile.trim().split("+")
            return if (list.size == 2) {
                NumberUtil.decimalMultiply(BigDecimal(list[0].toDouble()), BigDecimal(1000.0)).toDouble() + list[1].toDouble()
            } else 0.0
        }

        private fun getOnlyNumber(pile: String): String? {
            // Digits, then non-digits, then digits, an optional dot and more digits, so at least
            // two digits must follow the separator: "K12+345.6" matches "12+345.6", while "K1+5"
            // finds nothing and returns null.
            val p1 = "\\d+[^\\d]+\\d+\\.?\\d+"
            val p = Pattern.compile(p1)
            val m = p.matcher(pile)
            if (m.find()) {
                // Keeps only digits, plus signs and dots, so another separator is dropped:
                // "12~345" becomes "12345".
                return m.group().replace("[^\\d+.]".toRegex(), "")
            }
            return null
        }

        fun getPileK(lr_line: String): String {
            // Only the exact string "1" selects "ZK"; any other value, including "0", gives "YK".
            return if ("1" == lr_line) "ZK" else "YK"
        }

        fun showPileStartAndEnd(start: String, end: String, unit: String? = null): String {
            // A given unit prefixes both ends: start "1+200", end "1+500" and unit "K" give
            // "K1+200——K1+500".
            return if (unit != null) "$unit$start——$unit$end" else "$start——$end"
        }

        fun showPile(time: String, unit: String? = null): String {
            return if (unit != null) "$unit$time" else time
        }

        fun getLeaveApplicationType(application: String): Int {
            // Inverse of getLeaveApplicationString for the six known labels; any other label gives
            // 0, which that function turns into an empty string.
            return when (application) {
                "年休假" -> 7
                "事假" -> 1
                "婚假" -> 3
                "产假" -> 5
                "病假" -> 2
                "调休" -> 6
                else -> 0
            }
        }

        fun getTunnelName(string: String, io: String): String {
            // An io of "1" appends one parenthesised suffix; any other value appends the other.
            return "$string${if ("1" == io) "(进口)" else "(出口)"}"
        }


        fun getBridgeTypeStr(type: Int): String {
            when (type) {
                -8 -> return "梁板预制"
                -1 -> return "百分比"
                0 -> return "整体"
                1 -> return "桩基"
                2 -> return "系梁"
                3 -> return "承台"
                4 -> return "墩柱"
                5 -> return "盖梁"
                6 -> return "台身"
                7 -> return "现浇段"
                8 -> return "梁板架设"
                9 -> return "钢箱梁"
                10 -> return "耳墙"
                11 -> return "台帽"
                12 -> return "扩大基础"
                13 -> return "湿接缝"
                14 -> return "预制板"
                15 -> return "斜拉索"
                16 -> return "拱圈"
                100 -> return "全线桥梁"
                101 -> return "下部构造"
                102 -> return "上部构造"
                else -> return "未知"
            }
        }

        fun getBridgeTypeStr2(type: Int): String {
            when (type) {
                -8 -> return "梁板预制"
                -1 -> return "百分比"
                0 -> return "整体"
                1 -> return "桩基"
                2 -> return "系梁"
                3 -> return "承台"
                4 -> return "墩柱"
                5 -> return "盖梁"
                6 -> return "台身"
                7 -> return "现浇段"
                8 -> return "梁板架设"
                9 -> return "钢箱梁"
                10 -> return "耳墙"
                11 -> return "台帽"
                12 -> return "扩大基础"
                13 -> return "湿接缝"
                14 -> return "预制板"
                15 -> return "斜拉索"
                16 -> return "拱圈"
                100 -> return "全线桥梁"
                101 -> return "下部构造"
                102 -> return "上部构造"
            }
            return "未知"
        }

        fun getBridgeUnit(type: Int): String {
            // Codes match those of getBridgeTypeStr; 100 to 102 get a volume label, and any
            // unlisted code falls back to the same unit as 0.
            when (type) {
                0, 10, 11 -> return "个"
                1, 2, 4, 5 -> return "根"
                3, 6, 12 -> return "座"
                7, 16 -> return "段"
                9, 13 -> return "跨"
                -1 -> return "m³"
                8, -8 -> return "片"
                14 -> return "块"
                15 -> return "组"
                100, 101, 102 -> return "混凝土体积m³"
            }

            return "个"
        }

        fun getLeaveApplicationString(type: Int) = when (type) {
            7 -> "年休假"
            1 -> "事假"
            3 -> "婚假"
            5 -> "产假"
            2 -> "病假"
            6 -> "调休"
            else -> ""
        }

        fun getPileTypeStr(type: Int): String {
            when (type) {
                // Code 0 and every unlisted code give the same unknown label.
                0 -> return "未知"
                -1 -> return "百分比"
                1 -> return "上导"
                2 -> return "下导"
                3 -> return "仰拱"
                4 -> return "二衬"
                5 -> return "仰拱回填"
            }
            return "未知"
        }
    }
}
