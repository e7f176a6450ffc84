/*
 * Gathers small extension helpers: string formatting that tolerates null and falls back to a
 * default, date parsing and formatting with SimpleDateFormat in the default locale, masking of
 * phone and ID numbers, an MD5 hex digest, and null-tolerant wrappers for ARouter Postcard extras.
 * Most string helpers treat null and blank alike and return a default instead of throwing. Parse
 * and number errors are caught and turned into null or 0. The closing plain functions forward to
 * the extensions for callers that pass the receiver as an argument.
 */
package com.zenvevel.common.util

import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Only null becomes "": a blank string such as "  " is returned unchanged, unlike the overload
 * taking str, which also replaces blank strings.
 */
fun String?.defaultValue() = if (this == null) "" else this

/**
 * 当字符串为null或为空时，返回默认值
 */
fun String?.defaultValue(str: String) = if (this.isNullOrBlank()) str else this

/**
 * 字符串的后缀，如果字符串为null或空返回""
 */
fun String?.addSuffix(
    suffix: String,
    default: String = ""
) =
    if (this.isNullOrBlank()) default
    else this + suffix

/**
 * 字符串的前缀，如果字符串为null或空返回""
 */
fun String?.addPrefix(
    prefix: String,
    default: String = ""
) =
    if (this.isNullOrBlank()) default
    else prefix + this

/**
 * 字符串的前缀，如果字符串为null或空返回""
 */
fun String?.addPrefix1(
    prefix: String,
    default: String = ""
) =
    if (this.isNullOrBlank()) prefix + default
    else prefix + this

/**
 * 给字符串加单位, 字符串为空则返回空
 */
fun String?.addUnit(unit: String) = if (this.isNullOrBlank()) "" else "$this$unit"

/**
 * 向字符串的前后添加字符串，如果字符串为null或空,或者等于"0"，返回默认值
 */
fun String?.addPrefixAndSuffix(
    prefix: String,
    suffix: String,
    default: String = ""
) =
    if (this.isNullOrBlank() || this == "0") default
    else prefix + this + suffix

/**
 * 向字符串的前后添加字符串，如果字符串为null或空,或者等于"0"，不加后缀
 */
fun String?.addPrefixAndSuffix2(
    prefix: String,
    suffix: String,
    default: String = ""
) =
    if (this.isNullOrBlank() || this == "0") prefix + (this ?: "")
    else prefix + this + suffix

/**
 * 向字符串的前后添加字符串，不做判空
 */
fun String?.addPrefixAndSuffix1(
    prefix: String,
    suffix: String,
    default: String = ""
) =
    prefix + this + suffix


/**
 * 对字符串进行位数截取
 */
fun String?.subString(default: String, end: Int, start: Int = 0) =
    when {
        isNullOrBlank() -> default
        // Strings at least end characters long are cut to the characters from start up to end: end=5
        // turns "abcdefg" into "abcde". Shorter strings come back whole.
        this.length >= end -> this.substring(start, end)
        else -> this
    }

/**
 * String 类型数据转 Date
 * 由于format的不确定性，可能出现转换异常，此处会返回一个null值
 */
fun String.strToDate(format: String): Date? {
    // A new formatter is built on each call. Text that does not fit format makes parse throw, the
    // catch swallows it, and date stays null.
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    var date: Date? = null
    try {
        date = simpleDateFormat.parse(this)
    } catch (e: ParseException) {
    }
    return date
}

/**
 * String 转时间戳
 */
fun String.secondToMills(): Long {
    var secondTime: Long = 0
    try {
        // A non-numeric text such as "12a" makes toLong throw, so the result stays 0; "5" gives
        // 5000.
        secondTime = toLong().secondToMills()
    } catch (e: NumberFormatException) {
    }
    return secondTime
}

/**
 * 星期几
 */
fun String?.getDateWeek(format: String = "yyyy-MM-dd") = try {
    // Null text or a failed parse ends in null. Otherwise Calendar's DAY_OF_WEEK, 1 for Sunday
    // through 7 for Saturday, goes to TimeUtil.getWeekStr.
    this?.strToDate(format)?.let {
        val calendar = Calendar.getInstance()
        calendar.time = it
        TimeUtil.getWeekStr(calendar.get(Calendar.DAY_OF_WEEK))
    }
} catch (e: ParseException) {
    null
}

/**
 * 是否为今天
 */
fun String?.dateIsToday(format: String = "yyyy-MM-dd") =
    TimeUtil.getToday(format) == this

/**
 * 秒转时间戳
 */
fun Long.secondToMills(): Long = this * 1000

/**
 * 将日期转为字符串
 * @param format 类似 "yyyy-MM-dd HH:mm:ss"
 */
fun Date.toStr(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun Long.toDate(): Date {return Date(this)}

/**
 * 手机号隐藏中间4位
 */
fun String?.hidePhonePiece(): String {
    // Keeps the first three and the last four characters and puts one star in place of each hidden
    // character: "13812345678" (11 long) has indexes 3..6 replaced, giving "138****5678". Texts
    // under 8 characters come back unmasked.
    if (isNullOrBlank()) return defaultValue()
    if (length < 8) return this

    val stringBuffer = StringBuffer()
    for (i in 3..length - 5) {
        stringBuffer.append("*")
    }
    return this.replaceRange(3..length - 5, stringBuffer.toString()).toString()
}

/**
 * 身份证号隐藏中间部分
 */
fun String?.hideCardPiece(): String {
    // Uses the same scheme but keeps the first four and the last four characters: an 18-character
    // number has indexes 4..13 replaced by ten stars, and texts under 9 characters are returned
    // unmasked.
    if (isNullOrBlank()) return defaultValue()
    if (length < 9) return this

    val stringBuffer = StringBuffer()
    for (i in 4..length - 5) {
        stringBuffer.append("*")
    }
    return this.replaceRange(4..length - 5, stringBuffer.toString()).toString()
}

/**
 * 用Md5给字符串加密 小写,失败返回空
 */
fun String.md5(): String {
    try {
        val md = MessageDigest.getInstance("MD5")
        val b = md.digest(this.toByteArray())
        val buf = StringBuffer()
        // The 16 digest bytes become 32 lowercase hex digits. Bytes are signed, so -1 is shifted
        // to 255 and written "ff", and values under 16 get a leading zero, so 10 gives "0a". The
        // text is encoded with toByteArray's UTF-8 default.
        b.forEach {
            var i = it.toInt()
            if (i < 0) i += 256
            var md5 = Integer.toHexString(i)
            if (md5.length < 2) md5 = "0" + md5
            buf.append(md5)
        }
        return buf.toString()
    } catch (e: NoSuchAlgorithmException) {
        AppLog.e("$this to md5 fail")
        return ""
    }
}

/**
 * Each overload picks the Postcard with-method that matches the extra's type. On a null Postcard
 * nothing is set and the result is null, so chained calls need ?.
 */
fun Postcard?.putExtra(key: String, extra: Int) = this?.withInt(key, extra)
fun Postcard?.putExtra(key: String, extra: String) = this?.withString(key, extra)
fun Postcard?.putExtra(key: String, extra: Long) = this?.withLong(key, extra)
fun Postcard?.putExtra(key: String, extra: Boolean) = this?.withBoolean(key, extra)
fun Postcard?.putExtra(key: String, extra: Parcelable) = this?.withParcelable(key, extra)
fun Postcard?.putExtra(key: String, extra: java.io.Serializable) = this?.withSerializable(key, extra)
fun <T : Parcelable> Postcard?.putExtra(key: String, extra: ArrayList<T>) = this?.withParcelableArrayList(key, extra)

/* Plain forms of the extensions above, for callers that pass the string as the first argument. */
@JvmName("defaultValueOf") fun defaultValue(s: String?) = s.defaultValue()
@JvmName("defaultValueOf") fun defaultValue(s: String?, str: String) = s.defaultValue(str)
@JvmName("addPrefixOf") fun addPrefix(s: String?, prefix: String, default: String = "") = s.addPrefix(prefix, default)
@JvmName("addPrefix1Of") fun addPrefix1(s: String?, prefix: String, default: String = "") = s.addPrefix1(prefix, default)
@JvmName("addUnitOf") fun addUnit(s: String?, unit: String) = s.addUnit(unit)
@JvmName("addPrefixAndSuffixOf") fun addPrefixAndSuffix(s: String?, prefix: String, suffix: String, default: String = "") =
    s.addPrefixAndSuffix(prefix, suffix, default)
@JvmName("strToDateOf") fun strToDate(s: String, format: String) = s.strToDate(format)
@JvmName("getDateWeekOf") fun getDateWeek(s: String?, format: String = "yyyy-MM-dd") = s.getDateWeek(format)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: Int) = postcard.putExtra(key, extra)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: String) = postcard.putExtra(key, extra)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: Long) = postcard.putExtra(key, extra)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: Boolean) = postcard.putExtra(key, extra)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: Parcelable) = postcard.putExtra(key, extra)
@JvmName("putExtraOf") fun putExtra(postcard: Postcard?, key: String, extra: Serializable) = postcard.putExtra(key, extra)
