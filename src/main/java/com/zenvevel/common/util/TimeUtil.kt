package com.zenvevel.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of the device clock as text and numbers. Times handed in as Long are seconds.
 */
object TimeUtil {

    private fun fmt(format: String) = SimpleDateFormat(format, Locale.CHINA)

    fun getNow(): Date = Date()

    fun getToday(format: String = "yyyy-MM-dd"): String = fmt(format).format(getNow())

    fun getCurrentTime(format: String = "yyyy-MM-dd"): String = getToday(format)

    /** The first day of this month, "yyyy-MM-dd". */
    val firstDate: String
        get() = fmt("yyyy-MM-dd").format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time)

    @JvmName("firstDateOf")
    fun getFirstDate() = firstDate

    /** This month, 1 to 12. */
    fun getNowMonth() = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getNowDay() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun isAm() = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM

    /** Seconds since the epoch as text. */
    fun longToStr(second: Long, format: SimpleDateFormat = fmt("yyyy-MM-dd")): String = format.format(Date(second * 1000))

    /** Months from the start time to now, newest first, in seconds. */
    fun getTimeList() = DateUtils.getTimeList()

    /** Days from the start time to today, newest first, in seconds. */
    fun getTimeDayList() = DateUtils.getTimeDayList()

    /** Calendar.DAY_OF_WEEK (1 = Sunday) as "星期日".."星期六". */
    fun getWeekStr(dayOfWeek: Int) = "星期" + "日一二三四五六"[(dayOfWeek - 1).mod(7)]

    /** Rewrites a date text from one format to another; text that does not parse comes back unchanged. */
    fun timeFormatToOther(time: String?, from: String, to: String): String =
        time?.strToDate(from)?.toStr(to) ?: time.defaultValue()

    /** Months from date2 to date1 (date1 - date2); 0 when a text does not parse. */
    fun getTimeDiff(date1: String, date2: String, format1: String, format2: String): Int {
        val d1 = date1.strToDate(format1) ?: return 0
        val d2 = date2.strToDate(format2) ?: return 0
        return getTimeDiff(d1, d2)
    }

    fun getTimeDiff(date1: Date, date2: Date): Int {
        val c1 = Calendar.getInstance().apply { time = date1 }
        val c2 = Calendar.getInstance().apply { time = date2 }
        return (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH)
    }
}
