/*
 * Holds stateless text helpers in a companion object. They validate phone numbers, passwords and
 * whitespace, mask phone and ID numbers, and compare dotted version strings. They also build
 * colored or resized spans and turn positive Ints into Chinese numerals. The only shared data are
 * constant patterns and the digit and unit tables that numberToChinese and its helper sectionTrans
 * read while splitting a number into four-digit sections.
 */
package com.zenvevel.common.util

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt

import java.util.regex.Pattern

@Suppress("MemberVisibilityCanBePrivate")
class StringUtil {
    companion object {
        const val LOG_TAG = "hmily"
        const val DEFAULT_STRING = ""

        /**
         * 验证手机号
         */
        private const val MOBILE_NUMBER_PATTERN = "^[1]\\d{10}$"
        /**
         * 密码验证规则
         */
        private const val PASSWORD_PATTERN = "^.{6,12}$"
        /**
         * 验证是否包含空白符的正则
         */
        private const val SPACE_PATTERN = "[\\s]"


        /**
         * True only for exactly 11 digits starting with 1, because the pattern is anchored at both
         * ends; a "+86" prefix or any spaces fail.
         */
        fun isTel(number: String): Boolean {
            if (number.matches(Regex(MOBILE_NUMBER_PATTERN)))
                return true
            return false
        }

        /**
         * Checks length alone, 6 to 12 characters of any kind.
         */
        fun isPassword(psw: String): Boolean = psw.length in 6..12

        /**
         * find() searches rather than matching the whole string, so a single whitespace character
         * anywhere gives true.
         */
        fun hasSpace(str: String): Boolean {
            var tmp = false
            if (Pattern.compile(SPACE_PATTERN).matcher(str).find()) {
                tmp = true
            }
            return tmp
        }

        /**
         * Null gives "", and strings shorter than 11 come back unchanged. Longer ones have each
         * 3+4+4 digit run masked, e.g. "13812345678" becomes "138****5678".
         */
        fun hideTel(number: String?): String {
            number?.apply {
                this.takeIf { it.length >= 11 }?.let {
                    return it.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
                }
                return number
            }
            return ""
        }

        /**
         * Only lengths 16 and 18 are masked, keeping the first six and last four characters. The
         * 18-character form allows a final X or x and puts six asterisks in place of eight digits.
         * Any other length, or null, gives "".
         */
        fun hideIdNumber(idNumber: String?): String {
            idNumber?.apply {
                when (idNumber.length) {
                    16 -> return idNumber.replace(Regex("(\\d{6})\\d{6}(\\d{4})"), "$1******$2")
                    18 -> return idNumber.replace(Regex("(\\d{6})\\d{8}(\\d{3}[\\dXx])"), "$1******$2")
                }
            }
            return ""
        }

        /*
        *@description 比较版本号
        @param versionName1
        @param versionName2
        @return 0-版本相同  ;  负数-版本1小 ;  正数-版本1大
        */
        fun compareVersion(versionName1: String?, versionName2: String?): Int {
            if (versionName1 == null || versionName1.isBlank() || versionName2 == null || versionName2.isBlank())
                return 0

            //去除字符串中全部的空白字符
            val _v1 = versionName1.replace("\\s".toRegex(), "")
            println(versionName1)
            val _v2 = versionName2.replace("\\s".toRegex(), "")
            println(versionName2)

            //根据"."作为分隔，将版本号分割成字符串数组
            val versionA: List<String> = _v1.split(".")
            val versionB: List<String> = _v2.split(".")

            //可能两个数组的长度不一样（baseVersion：3,5；currentVersion：3.5.1），取最小长度，防止数组下标越界
            val minLength: Int = if (versionA.size < versionB.size) versionA.size else versionB.size

            //表示版本之间的差距
            var diff = 0

            // Segments are compared by length first, so numeric order holds without parsing: "10"
            // vs "9" gives 1. Equal-length segments compare as text, ignoring case.
            for (i in 0 until minLength) {
                //先比较相同位置的字符串长度
                diff = versionA[i].length - versionB[i].length

                //判断相同位置的字符串的长度是否相同，相同的情况下进行版本比较。否则字符串长度的差异就是版本差异
                if (diff == 0) {
                    //值的比较
                    diff = versionA[i].compareTo(versionB[i], true)
                }
                if (diff != 0) {
                    //版本不等的情况下跳出循环
                    break
                }
            }


            //前面各段都相同时，以段数之差作为结果
            if (diff == 0) {
                // Only reached when every shared segment matched, so "3.5" vs "3.5.1" gives 2 - 3
                // = -1.
                diff = versionA.size - versionB.size
            }
            return diff
        }

        /**
         * This method returns SpannableString with desired color found in text string using keyword
         */
        fun matcherKeyword(
            keyword: String?,
            text: String,
            @ColorInt color: Int = Color.parseColor("#25f0a1")
        ): SpannableString {
            if (keyword == null || keyword.isBlank())
                return SpannableString(text)

            val lowerCaseText = text.toLowerCase()
            val keywords = keyword.toLowerCase()
            // Quoting makes regex characters in the keyword literal, and lowercasing both sides
            // makes matching ignore case. Each non-overlapping match in the lowercased text is
            // colored at the same offsets in the original text.
            val matcher = Pattern.compile(Pattern.quote(keywords)).matcher(lowerCaseText)
            val spannableString = SpannableString(text)

            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannableString
        }

        fun matcherKeywordFirst(
            keyword: String?,
            text: String,
            @ColorInt color: Int = Color.parseColor("#25f0a1")
        ): SpannableString {

            if (keyword == null || keyword.isBlank())
                return SpannableString(text)

            val lowerCaseText = text.toLowerCase()
            val keywords = keyword.toLowerCase()
            // Only the first case-insensitive occurrence is colored. indexOf gives -1 when the
            // keyword is absent, and the check below then returns the text uncolored.
            val start = lowerCaseText.indexOf(keywords)
            val end = start + keywords.length
            val spannableString = SpannableString(text)

            if (start < 0)
                return spannableString

            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        fun getSpannableString(
            content: String,
            @ColorInt color: Int,
            start: Int,
            end: Int
        ): SpannableString {
            val spannableString = SpannableString(content)
            // start and end must lie within content with start <= end, otherwise setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        /**
         * 在一个字符串后面追加一段文字，并设置这段文字的颜色和字号
         */
        fun changeTextColorAndSize(
            strBefore: String,
            strChange: String,
            colorChange: Int,
            colorTextSize: Int
        ): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder(strBefore)
            spannableStringBuilder.append(strChange)

            val colorSpan = ForegroundColorSpan(colorChange)
            // Both spans run from the end of strBefore to the end of the builder, so only
            // strChange is styled: "Total: " + "12" styles offsets 7 to 9.
            spannableStringBuilder.setSpan(
                colorSpan,
                strBefore.length,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // AbsoluteSizeSpan with an Int takes pixels, so colorTextSize must already be
            // converted from sp or dp.
            val absoluteSizeSpan = AbsoluteSizeSpan(colorTextSize)
            spannableStringBuilder.setSpan(
                absoluteSizeSpan,
                strBefore.length,
                spannableStringBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableStringBuilder
        }


        /**
         * Digit names indexed 0 to 9. posUnits holds the unit for a digit's place inside a
         * four-digit section, and weightUnits holds the suffix for each whole section.
         */
        private val nums = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
        private val posUnits = arrayOf("", "十", "百", "千")
        private val weightUnits = arrayOf("", "万", "亿")
        /**
         * 阿拉伯数字转成中文数字
         */
        fun numberToChinese(num: Int): String {
            var number = num
            if (number == 0) {
                return "零"
            }
            var chinese = ""
            var weight = 0
            var sectionTrans = false
            // Takes four-digit sections from lowest to highest and prepends each one. An Int has
            // at most three sections, so weight stays within weightUnits. Negative input skips the
            // loop and returns "".
            while (number > 0) {
                val section = number % 10000
                // The lower section was 1 to 999, so 零 must separate it from this one: 10005
                // becomes 一万零五. A zero section also adds 零 here and contributes nothing itself.
                if (sectionTrans) {
                    chinese = nums[0] + chinese
                }
                var sectionChinese = sectionTrans(section)
                if (section != 0) {
                    sectionChinese += weightUnits[weight]
                }
                chinese = sectionChinese + chinese
                sectionTrans = (1..999).contains(section)
                weight++
                number /= 10000
            }
            // Drops the leading 一 for 10 to 19 and for 十万, e.g. 一十五 becomes 十五.
            if ((chinese.length == 2 || chinese.length == 3) && chinese.contains("一十")) {
                chinese = chinese.substring(1, chinese.length)
            }
            // Does the same for longer results, e.g. 150000 goes from 一十五万 to 十五万.
            if (chinese.indexOf("一十") == 0) {
                chinese = chinese.replaceFirst("一十".toRegex(), "十")
            }
            return chinese
        }

        /**
         * @param section (大于0的整数)
         * @return 四位整数转成中文数字字符串(123 => 一百二十三, 1203 => 一千二百零三 同中文习惯)
         */
        private fun sectionTrans(section: Int): String {
            val buffer = StringBuilder()
            var unit = 0
            var current = section
            // Starts true so trailing zeros add nothing (1200 gives 一千二百). It is set again after
            // each 零, so a run of zeros writes only one: 1003 gives 一千零三.
            var zero = true
            while (current > 0) {
                val v = current % 10
                if (v == 0) {
                    if (!zero) {
                        zero = true
                        buffer.insert(0, nums[0])
                    }
                } else {
                    zero = false
                    buffer.insert(0, posUnits[unit])
                    buffer.insert(0, nums[v])
                }
                unit++
                current /= 10
            }
            return buffer.toString()
        }

        /**
         * 若字符串不以给定字符结尾，则在末尾追加该字符
         */
        fun getIncludeStr(str: String, char: String): String {
            // An empty char returns str as is; otherwise the suffix is added only when missing, so
            // "a/" stays "a/" and "a" becomes "a/".
            return when {
                char == "" -> str
                str.endsWith(char) -> str
                else -> str + char
            }
        }
    }
}
