/*
 * Date helpers in a companion object that convert between epoch timestamps, `Date`/`Calendar`
 * objects and formatted strings, and answer calendar questions such as "is this today", "how many
 * months apart" or "which months since start". Inputs come in two units: some overloads take epoch
 * milliseconds while others take epoch seconds and multiply by 1000 before building a `Date`, so
 * callers must match the unit each method expects. Calendars come from `Calendar.getInstance`, so
 * results depend on the device's default time zone, except `differentTime`, which uses UTC.
 * Parsing mostly goes through the per-thread `yyyy-MM-dd` format from `getDateFormat`. The month
 * and day list builders start from `Constans.startTime` and walk forward to the current moment.
 */
package com.zenvevel.common.util

import android.text.TextUtils
import com.zenvevel.common.config.Constans
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        /**
         * One formatter instance is held in the companion and shared by every caller of
         * `getYyyyMmDd(Date)`; it formats in the default time zone with the `yyyy-MM-dd` pattern.
         */
        val YYYYMMDD_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)


        fun parseYyyy(date: Date): Int {
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.YEAR)
        }

        /**
         * The string must hold epoch milliseconds as decimal digits; `toLong` throws
         * `NumberFormatException` for anything else, including an empty string.
         */
        fun parseYyyy(strdate: String): Int {
            val lsdate = strdate.toLong()
            val date = Date(lsdate)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.YEAR)
        }

        /**
         * Takes epoch milliseconds, not seconds, unlike `getYyyyMmDd(Long, ...)` and
         * `TimeStamptoString`.
         */
        fun parseYyyy(time: Long): Int {
            val date = Date(time)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.YEAR)
        }

        /**
         * 判断两个时间是否在同一天
         */
        fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
            // Each calendar is read in its own time zone, so two calendars in different zones can
            // disagree about the day even for the same instant.
            return (calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
                    && calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR])
        }

        fun parseMm(date: Date): Int {
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            // `Calendar.MONTH` is zero-based, so January reads as 0 and is returned as 1, giving
            // the range 1..12.
            return cal.get(Calendar.MONTH) + 1
        }

        /**
         * Same contract as `parseYyyy(String)`: decimal epoch milliseconds, otherwise
         * `NumberFormatException`.
         */
        fun parseMm(strdate: String): Int {
            val lsdate = strdate.toLong()
            val date = Date(lsdate)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.MONTH) + 1
        }

        fun parseMm(time: Long): Int {
            val date = Date(time)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.MONTH) + 1
        }

        fun parseDd(date: Date): Int {
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * Decimal epoch milliseconds as in the other string overloads; the result is the day of
         * month, 1..31.
         */
        fun parseDd(strdate: String): Int {
            val lsdate = strdate.toLong()
            val date = Date(lsdate)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.DAY_OF_MONTH)
        }

        fun parseDd(longdate: Long): Int {
            val date = Date(longdate)
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = date
            return cal.get(Calendar.DAY_OF_MONTH)
        }

        fun getYyyyMmDd(date: Date): String {
            return YYYYMMDD_FORMAT.format(date)
        }

        fun getYyyyMmDd(time: Long, format: SimpleDateFormat): String {
            // `time` is in epoch seconds and is scaled to milliseconds here; for example 86400
            // becomes 86,400,000 ms, one day after the epoch.
            val date = Date(time * 1000)
            return getYyyyMmDd(date, format)
        }

        fun getYyyyMmDd(date: Date, format: SimpleDateFormat): String {
            return format.format(date)
        }

        /**
         * Takes epoch milliseconds. All seven `DAY_OF_WEEK` constants are matched, so the nullable
         * return stays null only if the calendar reports a value outside them.
         */
        fun getWeekDay(time: Long): String? {
            var weekStr: String? = null
            val date = Calendar.getInstance(Locale.getDefault())
            date.time = Date(time)
            when (date.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> weekStr = "周日"
                Calendar.MONDAY -> weekStr = "周一"
                Calendar.TUESDAY -> weekStr = "周二"
                Calendar.WEDNESDAY -> weekStr = "周三"
                Calendar.THURSDAY -> weekStr = "周四"
                Calendar.FRIDAY -> weekStr = "周五"
                Calendar.SATURDAY -> weekStr = "周六"
            }
            return weekStr
        }

        fun getUnixStamp(): Long {
            // Integer division drops the millisecond part, giving whole epoch seconds.
            return System.currentTimeMillis() / 1000
        }

        fun getYestoryDate(): String {
            val cal = Calendar.getInstance()
            // Adding -1 to the day lets `Calendar` cross month and year boundaries, so the first
            // of a month yields the last day of the previous month.
            cal.add(Calendar.DAY_OF_MONTH, -1)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            return simpleDateFormat.format(cal.time)
        }

        fun getTodayDate(): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            return simpleDateFormat.format(Date())
        }

        fun convertTimeToFormat(timeStamp: Long): String {
            // `timeStamp` must be in epoch seconds to match this value.
            val curTime = System.currentTimeMillis() / 1000

            val time = curTime - timeStamp

            return when {
                // A timestamp in the future makes `time` negative, and no branch below accepts it,
                // so it falls through to the `else` text.
                time < 60 && time >= 0 -> {
                    "刚刚"
                }
                time >= 60 && time < 3600 -> {
                    (time / 60).toString() + "分钟前"
                }
                time >= 3600 && time < 3600 * 24 -> {
                    (time / 3600).toString() + "小时前"
                }
                // Months are counted as 30 days and years as 12 such months (360 days). For
                // example 45 days is 3,888,000 s, which lands here and gives 3,888,000 / 3600 / 24
                // / 30 = 1. The largest bound, 31,104,000, still fits in an `Int`.
                time >= 3600 * 24 && time < 3600 * 24 * 30 -> {
                    (time / 3600 / 24).toString() + "天前"
                }
                time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12 -> {
                    (time / 3600 / 24 / 30).toString() + "个月前"
                }
                time >= 3600 * 24 * 30 * 12 -> {
                    (time / 3600 / 24 / 30 / 12).toString() + "年前"
                }

                else -> {
                    "刚刚"
                }
            }
        }

        /**
         * Takes epoch milliseconds and prints the full date and time in the default time zone.
         */
        fun getTime(time: Long): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            return simpleDateFormat.format(Date(time))
        }

        fun getCurrentTime(): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            return simpleDateFormat.format(Date(System.currentTimeMillis()))
        }

        fun getFirstDate(): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val calendar = Calendar.getInstance()
            // Only the day is reset; the current time of day is kept but the pattern does not
            // print it.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return simpleDateFormat.format(calendar.time)
        }

        fun getCurrentTimeYM(): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return simpleDateFormat.format(Date(System.currentTimeMillis()))
        }

        /**
        * 判断时间是否为今日
        */
        fun IsToday(day: String): Boolean {
            var pre = false
            try {
                val pcalendar = Calendar.getInstance()
                val date = Date(System.currentTimeMillis())
                pcalendar.time = date

                // Only the `yyyy-MM-dd` part is read. A string that does not parse throws inside
                // the `try` and the method returns false.
                val predate = Date(getDateFormat().parse(day).time)
                val cal = Calendar.getInstance()
                cal.time = predate

                // Year plus day-of-year identify a calendar day uniquely, so the subtraction is
                // zero exactly when both fall on the same local day.
                if (cal[Calendar.YEAR] == pcalendar[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] - pcalendar[Calendar.DAY_OF_YEAR] == 0) pre =
                    true
            } catch (e: Exception) {
                e.printStackTrace();
            }

            return pre
        }

        fun IsToday(time: Long): Boolean {
            var pre = false
            try {
                val pcalendar = Calendar.getInstance()
                val date = Date(System.currentTimeMillis());
                pcalendar.time = date

                // The millisecond value is printed with its time and then re-parsed with the
                // `yyyy-MM-dd` format. `DateFormat.parse(String)` stops after the leading date, so
                // the result is that day at local midnight.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                val formatStr = sdf.format(Date(time))
                val predate = Date(getDateFormat().parse(formatStr).time);
                val cal = Calendar.getInstance()
                cal.time = predate

                if (cal[Calendar.YEAR] == pcalendar[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] - pcalendar[Calendar.DAY_OF_YEAR] == 0)
                    pre = true
            } catch (e: Exception) {
                e.printStackTrace();
            }

            return pre
        }

        fun IsYesterday(day: String): Boolean {
            var pre = false

            try {
                val pcalendar = Calendar.getInstance()
                val date = Date(System.currentTimeMillis())
                pcalendar.time = date

                val predate = Date(getDateFormat().parse(day).time)
                val cal = Calendar.getInstance()
                cal.time = predate

                // A difference of -1 is only tested inside one calendar year, because the year
                // fields must match first.
                if (cal[Calendar.YEAR] == pcalendar[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] - pcalendar[Calendar.DAY_OF_YEAR] == -1)
                    pre = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return pre
        }

        //判断是否为昨天
        fun IsYesterday(time: Long): Boolean {
            var pre = false
            try {
                val pcalendar = Calendar.getInstance()
                val date = Date(System.currentTimeMillis())
                pcalendar.time = date

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                val formatStr = sdf.format(Date(time))
                val predate = Date(getDateFormat().parse(formatStr).time)
                val cal = Calendar.getInstance()
                cal.time = predate

                if (cal[Calendar.YEAR] == pcalendar[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] - pcalendar[Calendar.DAY_OF_YEAR] == -1)
                    pre = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return pre
        }

        /**
         * Holds one `yyyy-MM-dd` formatter per thread, so callers on different threads never share
         * an instance.
         */
        private val DateLocal = ThreadLocal<SimpleDateFormat>()
        fun getDateFormat(): SimpleDateFormat {
            // The formatter is created lazily the first time each thread asks for it. Later calls
            // on that thread return the same object.
            if (DateLocal.get() == null)
                DateLocal.set(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
            // After the `set` above this value is not null; the elvis throw only satisfies
            // Kotlin's nullable `get` type.
            return DateLocal.get() ?: throw NullPointerException()
        }

        /*
        *  时间戳转换为时间字符串
        * */
        fun TimeStamptoString(time: Long): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // `time` is in epoch seconds; compare `getTime`, which expects milliseconds.
            return simpleDateFormat.format(Date(time * 1000))
        }

        fun TimeStamptoString(time: Long, dateFormat: DateFormat): String {
            // The values 0 and -1 are treated as "no time" and give an empty string instead of the
            // epoch date.
            return if (time == 0L || time == -1L)
                ""
            else
                dateFormat.format(Date(time * 1000))
        }

        /*
        *  时间戳转换为时间字符串 yyyy-MM
        * */
        fun TimeStamptoStringyM(time: Long): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return simpleDateFormat.format(Date(time * 1000))
        }


        /**
         * This is a plain string comparison, so the input must match the padded `yyyy-MM` output
         * exactly; a month written without its leading zero never matches.
         */
        fun isNowMonth(time: String): Boolean {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return time == simpleDateFormat.format(Date(System.currentTimeMillis()))
        }

        /**
         * Takes epoch milliseconds and compares year and month numerically, so any day within the
         * current month returns true.
         */
        fun isNowMonth(time: Long): Boolean{
            val calendar = Calendar.getInstance()
            val calendarInput = Calendar.getInstance()
            calendar.time = Date(time)
            calendarInput.time = Date(System.currentTimeMillis())
            return (calendar.get(Calendar.YEAR) == calendarInput.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarInput.get(Calendar.MONTH))
        }

        fun isToday(time: Long): Boolean{
            val calendar = Calendar.getInstance()
            val calendarInput = Calendar.getInstance()
            calendar.time = Date(time)
            calendarInput.time = Date(System.currentTimeMillis())
            return (calendar.get(Calendar.YEAR) == calendarInput.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarInput.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendarInput.get(Calendar.DAY_OF_MONTH))
        }

        fun isToday(time: String): Boolean{
            val calendar = Calendar.getInstance()
            val calendarInput = Calendar.getInstance()
            // Unlike `IsToday(String)`, a `ParseException` from a malformed string is not caught
            // here and reaches the caller.
            calendar.time = getDateFormat().parse(time) ?: throw NullPointerException()
            calendarInput.time = Date(System.currentTimeMillis())
            return (calendar.get(Calendar.YEAR) == calendarInput.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarInput.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendarInput.get(Calendar.DAY_OF_MONTH))
        }

        /*
        *  yyyy.MM格式时间字符串转时间戳
        * */
        fun Date2TimeStamp(dateStr: String): Long? {
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy.MM", Locale.CHINA);
                // The parsed month begins at local midnight on its first day, so the result is
                // that instant in epoch seconds. Any failure returns -1.
                return simpleDateFormat.parse(dateStr).time / 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        /*
        *  yyyy.MM.dd格式时间字符串转时间戳
        * */
        fun Date2TimeStamp3(dateStr: String): String {
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                // Returns the epoch seconds as text, or an empty string when parsing fails.
                return (simpleDateFormat.parse(dateStr).time / 1000).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun Date2TimeStamp(dateStr: String, sdf: SimpleDateFormat): Long {
            // Both an empty string and a parse failure give 0, so callers cannot tell them apart.
            if (dateStr == "") return 0
            try {
                return sdf.parse(dateStr).time / 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * `month` is 1-based, matching `parseMm`, and is shifted to `Calendar`'s zero-based month
         * below.
         */
        fun getDaysByYearMonth(year: Int, month: Int): Int {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            // Setting day 1 before anything is read stops a current day such as 31 from spilling
            // the chosen month into the next one.
            calendar.set(Calendar.DATE, 1)//把日期设置为当月第一天
            // `roll` changes only the day and wraps within the month without touching month or
            // year, so day 1 rolled back by one becomes the month's last day. Year 2000, month 2
            // gives 29.
            calendar.roll(Calendar.DATE, -1)//日期回滚一天，也就是最后一天
            val maxDate = calendar.get(Calendar.DATE)
            return maxDate
        }

        fun getYearTotalDay(year: Int): Int {
            // Gregorian leap rule: 2000 is divisible by 400 and gives 366, while 1900 is divisible
            // by 100 but not 400 and gives 365.
            return if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
        }

        /**
         * 计算日期相差月份数
         *
         * @param complete 目标时间
         */
        fun getDifferOfMouth(complete: Long): Int {
            // `complete` is epoch milliseconds. `DateFormat.format(Object)` accepts a `Number` and
            // treats it as milliseconds.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            val origin = simpleDateFormat.format(complete)
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            // Formatting and re-parsing with `yyyy-MM` truncates the target to local midnight on
            // the first of its month.
            val date1 = simpleDateFormat.parse(origin)
            calendar1.time = date1
            val date2 = Date(System.currentTimeMillis())
            calendar2.time = date2
            val comp = calendar1.compareTo(calendar2)
            // The result is positive only when the truncated target is after now, so any time in
            // the current month or earlier gives 0. Now in month index 10 and target month index 1
            // of the next year gives 1 - 10 + 12 = 3.
            return if (comp > 0) {
                val month1: Int = calendar1.get(Calendar.MONTH)
                val year1: Int = calendar1.get(Calendar.YEAR)
                val month2: Int = calendar2.get(Calendar.MONTH)
                val year2: Int = calendar2.get(Calendar.YEAR)

                val result = year1 - year2
                month1 - month2 + 12 * result
            } else {
                0
            }
        }


        /**
         * 计算日期相差月份数
         *
         * @param complete 目标时间
         */
        fun getDifferOfMouth(complete: String): Int {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            // `complete` must be `yyyy-MM`; a `ParseException` propagates to the caller.
            val date1 = simpleDateFormat.parse(complete)
            calendar1.time = date1
            val date2 = Date(System.currentTimeMillis())
            calendar2.time = date2
            val comp = calendar1.compareTo(calendar2)
            return if (comp > 0) {
                val month1: Int = calendar1.get(Calendar.MONTH)
                val year1: Int = calendar1.get(Calendar.YEAR)
                val month2: Int = calendar2.get(Calendar.MONTH)
                val year2: Int = calendar2.get(Calendar.YEAR)

                val result = year1 - year2
                month1 - month2 + 12 * result
            } else {
                0
            }
        }

        /**
         * 计算2个日期之间相差的月份数
         */
        fun getAllMonth(start: String?, end: String?, split: String): Int {
            if (!start.isNullOrBlank() && !end.isNullOrBlank()) {
                // Only the first two parts after splitting are used, read as year and month. Fewer
                // than two parts throw an index exception, and non-numeric parts throw
                // `NumberFormatException`.
                val s = start.split(split)
                val e = end.split(split)
                // Start "5-11" and end "6-2" split on "-" give |(5 - 6) * 12 + 11 - 2| = 3. The
                // order of the two arguments does not matter.
                return Math.abs((s[0].toInt()-e[0].toInt()) * 12 + s[1].toInt() - e[1].toInt())
            } else {
                return 0
            }
        }

        fun setDate(time: Long): String {
            // `time` is in epoch seconds. It is scaled to milliseconds for the today and yesterday
            // checks, while the fallback formatter takes seconds itself.
            return if (IsToday(time * 1000)) {
                "今天"
            } else {
                if (IsYesterday(time * 1000)) {
                    "昨天"
                } else {
                    TimeStamptoString(time)
                }
            }
        }

        /**
         * 根据参数时间判断date1是否大于date2
         * @param format 时间类型 yyyy-MM-dd|yyyy-MM-dd HH:mm:ss
         * @return Boolean
         */
        fun compareDay(date1: String, date2: String, format: String): Boolean{
            // Empty arguments raise a `NullPointerException` with a message instead of returning
            // false.
            if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2) || TextUtils.isEmpty(format)){
                throw NullPointerException("参数不能为空")
            }
            var result = false
            val sdf = SimpleDateFormat(format, Locale.CHINA)
            try{
                val time1 = sdf.parse(date1).time
                val time2 = sdf.parse(date2).time
                // The comparison is strictly greater than, so equal instants give false. A parse
                // failure also leaves the result false.
                result = time1.compareTo(time2) > 0
            }catch (e: Exception){
                e.printStackTrace()
            }
            return result
        }

        /**
         * 判断日期是否在今日之后
         * @param day 日期字符串 yyyy-MM-dd
         * @return false 今日或以前，true 以后
         */
        fun afterToday(day: String): Boolean {
            try {
                val pcalendar = Calendar.getInstance()
                val date = Date(System.currentTimeMillis())
                pcalendar.time = date

                val predate = Date(getDateFormat().parse(day).time)
                val cal = Calendar.getInstance()
                cal.time = predate

                // The year is compared first, so any date in a later year counts as after today
                // whatever its day-of-year.
                if (cal[Calendar.YEAR] == pcalendar[Calendar.YEAR]) {
                    if (cal[Calendar.DAY_OF_YEAR] - pcalendar[Calendar.DAY_OF_YEAR] > 0) {
                        return true
                    } else {
                        return false
                    }
                } else if (cal[Calendar.YEAR] > pcalendar[Calendar.YEAR]) {
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when parsing fails, so a malformed string is reported as not after
            // today.
            return false
        }

        /**
         * 获得两个日期之间间隔天数, 不能跨越两年
         */
        fun differentDays(date1: Date, date2: Date): Int {
            // Returns 0 unless `date2` is strictly later than `date1`.
            if (date2.time > date1.time) {
                val cal1 = Calendar.getInstance()
                cal1.time = date1

                val cal2 = Calendar.getInstance()
                cal2.time = date2

                val day1 = cal1.get(Calendar.DAY_OF_YEAR)
                val day2 = cal2.get(Calendar.DAY_OF_YEAR)

                val year1 = cal1.get(Calendar.YEAR)
                val year2 = cal2.get(Calendar.YEAR)
                var dayCount: Int
                // Both branches count inclusively. Days 10 and 12 of the same year give 3. When
                // the years differ, only the days from `date1` through the end of its own year are
                // counted; day 365 of a 365-day year gives 1.
                dayCount = if (year1 != year2)
                //不同年
                    getYearTotalDay(year1) - day1 + 1
                else
                //同年
                    day2 - day1 + 1
                return if (dayCount < 0) 0 else dayCount
            } else {
                return 0
            }
        }
        fun differentDays3(date1: Date, date2: Date): Int {
            val cal1 = Calendar.getInstance()
            cal1.time = date1

            val cal2 = Calendar.getInstance()
            cal2.time = date2

            val day1 = cal1.get(Calendar.DAY_OF_YEAR)
            val day2 = cal2.get(Calendar.DAY_OF_YEAR)

            val year1 = cal1.get(Calendar.YEAR)
            val year2 = cal2.get(Calendar.YEAR)
            // Unlike `differentDays`, this count is exclusive and can span years. It adds the
            // length of every year from `year1` up to but not including `year2`. Day 360 of a
            // 365-day year and day 5 of the next year give 365 + (5 - 360) = 10.
            return if (year1 != year2) {
                var tmp = 0
                for (i in year1 until year2)
                //不同年
                    tmp += getYearTotalDay(i)
                tmp + (day2 - day1)

            } else {
                // Within one year a `date2` earlier than `date1` yields a negative count.
                day2 - day1
            }
        }

        /**
         * Both arguments are epoch seconds. A zero `date1` is replaced by `date2`, which gives
         * "0时0'0''", while -1 in either argument gives an empty string.
         */
        fun differentTime(date1: Long, date2: Long): String? {
            var date1 = date1
            if (date1 == 0L) date1 = date2
            if (date1 == -1L || date2 == -1L) return ""
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // The difference is read as an instant after the epoch in UTC, so the calendar fields
            // become elapsed days, hours, minutes and seconds.
            calendar.time = Date(date2 * 1000 - date1 * 1000)
            // Day-of-year starts at 1, so subtracting 1 gives whole elapsed days. A gap of 90,061
            // s gives day-of-year 2, so 1 day, and hours = 1 + 24 = 25, producing "25时1'1''".
            val yu = calendar.get(Calendar.DAY_OF_YEAR) - 1
            // 按 UTC 计算，不含时区偏移
            val shi = calendar.get(Calendar.HOUR_OF_DAY) + yu * 24
            val fen = calendar.get(Calendar.MINUTE)
            val miao = calendar.get(Calendar.SECOND)

            return shi.toString() + "时" + fen + "'" + miao + "''"
        }

        fun clanderTodatetime(calendar: Calendar, style: String): String {
            // `style` is any `SimpleDateFormat` pattern; the calendar's instant is printed in the
            // default time zone, not the calendar's own zone.
            val sim = SimpleDateFormat(style, Locale.CHINA)
            return sim.format(calendar.time)
        }

        /**
         * 获取上午/下午 (Calendar.AM_PM)
         */
        fun get_AM_PM(time: Long): Int {
            // Takes epoch milliseconds and returns `Calendar.AM` (0) or `Calendar.PM` (1) in the
            // default time zone.
            val gc = GregorianCalendar()
            gc.time = Date(time)
            return gc[Calendar.AM_PM]
        }

        fun get_AM_PM(time: String, sdf: SimpleDateFormat): Int {
            val gc = GregorianCalendar()
            // A string that does not match `sdf` throws `ParseException`; the elvis throw only
            // covers the nullable return type of `parse`.
            val date1 = sdf.parse(time) ?: throw NullPointerException()
            gc.time = date1
            return gc[Calendar.AM_PM]
        }

        //得到从起始时间至今的集合
        fun getTimeList(): List<Long> {
            val timeList = mutableListOf<Long>()
            val time = Calendar.getInstance()
            // `Constans.startTime` is passed straight to `Date`, so it is read as epoch
            // milliseconds.
            time.time = Date(Constans.startTime)
            val timeNow = Calendar.getInstance()
            // Because the loop is a do-while, at least one entry is produced even when the start
            // is after now. Each step adds one calendar month; on a shorter month the day is
            // clamped, and it stays clamped in later months.
            do {
                timeList.add(time.timeInMillis / 1000)
                time.add(Calendar.MONTH, 1)
            } while (time.compareTo(timeNow) <= 0)
            // The list is built oldest first and reversed so the newest month comes first.
            timeList.reverse()
            return timeList
        }

        //得到从起始时间至今的集合 yyyy-MM
        fun getTimeListString(): List<String> {
            val timeList = mutableListOf<String>()
            val time = Calendar.getInstance()
            time.time = Date(Constans.startTime)
            val timeNow = Calendar.getInstance()
            do {
                // `TimeStamptoStringyM` expects seconds, so the milliseconds are divided by 1000
                // before formatting.
                timeList.add(TimeStamptoStringyM(time.timeInMillis / 1000))
                time.add(Calendar.MONTH, 1)
            } while (time.compareTo(timeNow) <= 0)
            timeList.reverse()
            return timeList
        }

        //得到从起始时间至今的集合
        fun getTimeList2(): List<Long> {
            val timeList = mutableListOf<Long>()
            val time = Calendar.getInstance()
            time.time = Date(Constans.startTime)
            val timeNow = Calendar.getInstance()
            do {
                // Same walk as `getTimeList`, but entries stay in milliseconds.
                timeList.add(time.timeInMillis)
                time.add(Calendar.MONTH, 1)
            } while (time.compareTo(timeNow) <= 0)
            timeList.reverse()
            return timeList
        }

        //得到从起始时间至今的集合
        fun getTimeDayList(): List<Long> {
            val timeList = mutableListOf<Long>()
            val time = Calendar.getInstance()
            time.time = Date(Constans.startTime)
            val timeNow = Calendar.getInstance()
            do {
                timeList.add(time.timeInMillis / 1000)
                // Steps one day at a time instead of one month, so the list length grows with the
                // number of days since the start.
                time.add(Calendar.DAY_OF_MONTH, 1)
            } while (time.compareTo(timeNow) <= 0)
            timeList.reverse()
            return timeList
        }
        //result is never negative
        fun YearMonth(time1:String , time2:String):Int{
            val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            var date2: Date? = null
            var date1: Date? = null
            try {
                // A `ParseException` is only printed here. The null date that remains then throws
                // a `NullPointerException` below.
                date1  = format.parse(time1)
                date2  = format.parse(time2)
            } catch (e: ParseException){
                e.printStackTrace();
            }
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            calendar1.time = date1 ?: throw NullPointerException()
            calendar2.time = date2 ?: throw NullPointerException()
            // Counts whole months between the two `yyyy-MM` values, ignoring days, and the
            // absolute value makes the argument order irrelevant.
            return Math.abs((calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)) * 12 + (calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH)))
        }

        fun getyyyyMMFormat(): SimpleDateFormat{
            // A new formatter is created on each call, so callers may keep or change it without
            // affecting other callers.
            val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return format
        }

        fun getMonthMinDay(timeStr: String): String {
            var date: Date? = null
            try {
                date = getyyyyMMFormat().parse(timeStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (null != date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // The parsed value is already the first of the month; setting day 1 makes that
                // explicit before formatting with the `yyyy-MM-dd` format. An unparsable input
                // returns an empty string.
                calendar[Calendar.DAY_OF_MONTH] = 1
                return getDateFormat().format(calendar.time)
            }
            return ""
        }

        fun getMonthNextOneDay(timeStr: String): String {
            var date: Date? = null
            try {
                date = getyyyyMMFormat().parse(timeStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (null != date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar[Calendar.DAY_OF_MONTH] = 1
                // Adding one month from day 1 moves across year ends as well, so month 12 becomes
                // the first of January in the following year.
                calendar.add(Calendar.MONTH, 1)
                return getDateFormat().format(calendar.time)
            }
            return ""
        }
        fun getCurrentMonthFirstDay(): Long {
            val cal = Calendar.getInstance();
            cal.timeInMillis = System.currentTimeMillis();

            //获取当前月第一天：
            cal[Calendar.DAY_OF_MONTH] = 1;
            //设置为00:00:00
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            // The result is in epoch milliseconds, at local midnight on the first of the current
            // month.
            return cal.timeInMillis

        }

        fun getMonthMaxDay(timeStr: String): String {
            var date: Date? = null
            try {
                date = getyyyyMMFormat().parse(timeStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (null != date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // `getActualMaximum` takes the length of the parsed month and year into account,
                // so February of a leap year gives 29 and of other years 28.
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                return getDateFormat().format(calendar.time)
            }
            return ""
        }

        /**
         * 时间格式转换
         */
        @Throws(ParseException::class)
        fun simpleDateFormatChange(fromSdf:SimpleDateFormat,toSdf:SimpleDateFormat,fromStr:String):String{
            // An empty input returns an empty string without parsing. A non-empty string that does
            // not match `fromSdf` throws the declared `ParseException`.
            if(fromStr.length==0){
                return ""
            }
            val date = fromSdf.parse(fromStr) ?: return ""
            return toSdf.format(date)
        }
     }
}
