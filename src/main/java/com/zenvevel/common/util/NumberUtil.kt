/*
 * Rounds numbers to a set number of decimal places with HALF_UP, and builds BigDecimal arithmetic,
 * percentages and a threshold lookup on that rounding. The Double, Float and String overloads of
 * getFormat* all pass into the two Double versions. The percent helpers are built from
 * decimalDivide and decimalMultiply, and every method is stateless.
 */
package com.zenvevel.common.util

import java.math.BigDecimal

class NumberUtil {
    companion object {
        fun getFormatDouble(number: Double, scale: Int): Double {
            // BigDecimal(Double) takes the exact binary value of the double, so rounding acts on
            // that value and not on its decimal text. 1.25 at scale 1 gives 1.3, because 1.25 is
            // exact in binary.
            return BigDecimal(number).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
        }

        fun getFormatFloat(number: Double, scale: Int): Float {
            return BigDecimal(number).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        fun getFormatDouble(number: Float, scale: Int): Double {
            return getFormatDouble(number.toDouble(), scale)
        }

        fun getFormatDouble(number: String, scale: Int): Double {
            return getFormatDouble(number.toDouble(), scale)
        }

        fun getFormatFloat(number: Float, scale: Int): Float {
            return getFormatFloat(number.toDouble(), scale)
        }

        fun getFormatFloat(number: String, scale: Int): Float {
            return getFormatFloat(number.toDouble(), scale)
        }

        /**
         * 设置小数位数（四舍五入）
         */
        fun setDecimalScale(num: Double, scale: Int): BigDecimal {
            val decimal = BigDecimal(num).setScale(scale, BigDecimal.ROUND_HALF_UP)
            return decimal
        }

        /**
         * 小数点后去掉多余0
         */
        fun setNoZero(s: String): String {
            // "12.500" becomes "12.5", and "12.000" becomes "12." and then "12".
            var str = s
            // The index > 0 guard keeps integers such as "100" from losing their zeros. A string
            // that starts with "." is also left unchanged.
            if (str.indexOf(".") > 0) {
                str = str.replace("0+?$".toRegex(), "")//去掉多余的0
                str = str.replace("[.]$".toRegex(), "")//如最后一位是.则去掉
            }
            return str
        }

        /**
         * 设置小数位数，并且去除多余的零
         */
        fun setDecimalNoZero(num: Double, scale: Int): String {
            val s = setDecimalScale(num, scale).toString()
            return setNoZero(s)
        }

        /**
         * 相加(BigDecimal)
         */
        fun decimalAdd(big1: BigDecimal, big2: BigDecimal, scale: Int): BigDecimal {
            return big1.add(big2).setScale(scale, BigDecimal.ROUND_HALF_UP)
        }

        /**
         * 相减(BigDecimal)
         */
        fun decimalSubtract(big1: BigDecimal, big2: BigDecimal, scale: Int): BigDecimal {
            return big1.subtract(big2).setScale(scale, BigDecimal.ROUND_HALF_UP)
        }

        /**
         * 相乘(BigDecimal)
         */
        fun decimalMultiply(big1: BigDecimal, big2: BigDecimal, scale: Int = 4): BigDecimal {
            return big1.multiply(big2).setScale(scale, BigDecimal.ROUND_HALF_UP)
        }

        /**
         * 相除(BigDecimal)
         */
        fun decimalDivide(big1: BigDecimal, big2: BigDecimal, scale: Int = 4): BigDecimal {
            // Division rounds straight to scale, so 1 / 3 at scale 4 gives 0.3333. A zero divisor
            // makes divide throw ArithmeticException.
            return big1.divide(big2, scale, BigDecimal.ROUND_HALF_UP)
        }

        /**
         * 获取预警级别
         * @param number 数字
         * @param col 预警阈值列表，如果number小于col中最小值，返回无预警
         * @return Pair<Double, Int>(预警阈值, 预警级别)
         */
        fun getWarnLevel(number: Double, col: List<Double>): Pair<Double, Int> {
            // The sorted copy finds the interval. The map below turns the chosen threshold back
            // into its index in the unsorted col, and that index is the level returned. An empty
            // col makes list[0] throw.
            val list = col.sorted()
            var index = 0
            if (number < list[0]) return Pair(number, -1)
            val map = HashMap<Double, Int>()
            // With equal thresholds the last index wins. Example: col [30, 10, 20] with number 25
            // sorts to [10, 20, 30]. 25 lies in [20, 30), so the result is (20.0, 2).
            for ((level, double) in col.withIndex())
                map[double] = level
            for (double in list) {
                // The upper bound is exclusive, so a value equal to an inner threshold falls into the
                // higher interval. With sorted [10, 20, 30], the value 20 returns threshold 20.
                if (index < list.size - 1 && number >= double && number < list[index + 1])
                    return Pair(double, map[double] ?: -1)
                index++
            }
            // Reached when number is at or above the largest threshold.
            return Pair(list[list.size - 1], map[list[list.size - 1]] ?: -1)
        }

        fun add(d1: Double, d2: Double, format: Int = 4): Double {
            val a = BigDecimal(d1)
            val b = BigDecimal(d2)
            return a.add(b).setScale(format, BigDecimal.ROUND_HALF_UP).toDouble()
        }

        fun getPercent(d1: Double, d2: Double, format: Int = 4): String {
            val a = BigDecimal(d1)
            val b = BigDecimal(d2)
            // The ratio is rounded to format places before it is multiplied by 100. So 1 and 3
            // with format 4 give 0.3333 and then "33.3300", and toString keeps the trailing zeros.
            return decimalMultiply(decimalDivide(a, b, format), BigDecimal(100), format).toString()
        }

        fun getPercentDouble2(d1: Double?, d2: Double?, format: Int = 4, scale: Int = 4): Double {
            // A null or zero on either side returns 0.0, so no division happens. Here scale rounds
            // the ratio and format rounds the percent.
            if (d1 == null || d1 == .0 || d2 == null || d2 == .0)
                return 0.0
            val a = BigDecimal(d1)
            val b = BigDecimal(d2)
            return decimalMultiply(decimalDivide(a, b, scale), BigDecimal(100), format).toDouble()
        }

        fun getPercentDouble3(d1: Double?, d2: Double?, format: Int = 4, scale: Int = 4): Double {
            // d1 is checked first, so two zeros give 0.0, while a nonzero d1 over a null or zero
            // d2 counts as 100 percent.
            if (d1 == null || d1 == .0)
                return 0.0
            else if (d2 == null || d2 == .0)
                return 100.0
            val a = BigDecimal(d1)
            val b = BigDecimal(d2)
            return decimalMultiply(decimalDivide(a, b, scale), BigDecimal(100), format).toDouble()
        }

        fun sub(d1: Double, d2: Double, format: Int = 4): Double {
            val a = BigDecimal(d1)
            val b = BigDecimal(d2)
            return a.subtract(b).setScale(format, BigDecimal.ROUND_HALF_UP).toDouble()
        }
    }
}
