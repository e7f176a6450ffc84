/*
 * Caps the digits after the decimal point in a text field at 2, unless setDecimalDigits sets
 * another cap, by trimming insertions that would exceed it.
 */
package com.zenvevel.common.util

import android.text.InputFilter
import android.text.Spanned

//设置小数位数控制
class PointLengthFilter : InputFilter {
    private var decimalDigits = DEFAULT_DECIMAL_DIGITS

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Deletions arrive as an empty source and pass unchanged.
        if ("" == source.toString()) {
            return null
        }
        val split = dest.toString().split(".")

        if (split.size > 1) {
            val dotValue: String = split[1]
            // With "3.14", a cap of 2 and "5" typed, diff is 2+1-2=1, so the insertion is cut to
            // empty.
            val diff: Int = dotValue.length + (end - start) - decimalDigits
            if (diff > 0) {
                return source?.subSequence(start, maxOf(start, end - diff))!!
            }
        }
        return null
    }

    fun setDecimalDigits(decimalDigits: Int = DEFAULT_DECIMAL_DIGITS) {
        this.decimalDigits = decimalDigits
    }

    companion object {
        private const val DEFAULT_DECIMAL_DIGITS = 2
    }
}
