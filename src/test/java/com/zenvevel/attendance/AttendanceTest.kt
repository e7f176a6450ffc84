/*
 * Robolectric tests of the attendance module, run against a StubServer that is restarted on the
 * same port before each test. Each test seeds rows through the private post, drives screens
 * reached by login plus a route or the daily-task entry, and checks both the UI and the rows read
 * back with query ops. The position the app sees is set through the amap.lat and amap.lng system
 * properties and cleared after each test. The month calendar is checked by sampling the pixels it
 * paints.
 */
package com.zenvevel.attendance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.attendance.mvp.ui.activity.HomeActivity
import com.zenvevel.attendance.mvp.ui.activity.LeaveAddActivity
import com.zenvevel.attendance.mvp.ui.activity.LeaveDetailActivity
import com.zenvevel.attendance.mvp.ui.fragment.AttendanceFragment
import com.zenvevel.attendance.mvp.ui.fragment.PunchFragment
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.calendarview.CalendarView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale

/** The attendance jobs (考勤), each started from login and the module's route or the daily tasks. */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest : ServerTest() {

    /** Near the punch place of the stand-in (清水河大桥监理驻地, 500 m). */
    private val near = "26.5785" to "106.7165"
    /**
     * A getter, so each read asks TimeUtil again.
     */
    private val today get() = TimeUtil.getToday()

    @Before
    fun freshServer() {
        // Restarting on the same port keeps the base URL that startServer handed to the app while
        // giving this test a newly started server.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    @After
    fun clearPosition() {
        // Cleared so that a position set by one test, including the invalid x, does not carry into
        // the next.
        System.clearProperty("amap.lat")
        System.clearProperty("amap.lng")
    }

    private fun at(position: Pair<String, String>) {
        System.setProperty("amap.lat", position.first)
        System.setProperty("amap.lng", position.second)
    }

    /** Posts an op to the stand-in as the app would and gives its rows. */
    private fun post(op: String, body: String): JsonArray {
        // Unlike ServerTest.post, this always uses the GZJL path and sends no content type; it
        // returns the answer's ext.result array, so every op used here must answer in that shape.
        val c = URL(server.baseUrl() + "GZJL?op=$op").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")
    }

    /**
     * Stores a pending leave (status 0) for account 1 and returns the id the server gave it.
     */
    private fun leave(from: String, to: String) =
        post("UploadWorkerLeave", """{"account_id_union":1,"account_name":"测试监理","app_leave_start_date":"$from","app_leave_end_date":"$to","app_leave_reason":"体检","app_leave_status":0}""")[0]
            .asJsonObject.get("app_leave_id").asInt

    /**
     * Logs in, starts the screen login opens, then follows the attendance route from there.
     */
    private fun home(): HomeActivity = open(start(login()), "/attend/HomeActivity")

    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** The punch list once its days have come; its first row is today. */
    private fun punchList(home: HomeActivity): RecyclerView {
        // The fragment is added after home starts, so the test waits for it before reading its
        // view.
        waitUntil { home.supportFragmentManager.fragments.any { it is PunchFragment } }
        val page = home.supportFragmentManager.fragments.filterIsInstance<PunchFragment>()[0].view!!
        val rv = page.findViewById<RecyclerView>(R.id.listView)
        // the days and the punch place are asked at once: a punch is checked against the place
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 && page.findViewById<TextView>(R.id.tvPlace).text != "考勤地点：未设置" }
        return rv
    }

    /**
     * The list lays out no rows until it is measured, so it is sized 1080 by 4000 first; child 0
     * is today's row because the list starts with today.
     */
    private fun todayRow(rv: RecyclerView): View = rv.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        getChildAt(0)
    }

    /** The colour the calendar paints on the morning (upper) or afternoon (lower) half of [day]. */
    private fun CalendarView.color(day: Int, am: Boolean): Int {
        // Measured at 700 px wide with free height, then drawn into a bitmap whose pixels are
        // read.
        measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 700, measuredHeight)
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        // The grid index of the day equals the blanks before day 1 (DAY_OF_WEEK minus 1, counting
        // from Sunday) plus day minus 1. For example, a month starting on Wednesday (4) puts day
        // 10 at 3 + 9 = 12.
        val index = Calendar.getInstance().run { clear(); set(year, month - 1, 1); get(Calendar.DAY_OF_WEEK) - 1 } + day - 1
        val w = width / 7f
        val row = 44 * resources.displayMetrics.density
        val r = minOf(w, row) * 0.4f
        val cx = w * (index % 7) + w / 2
        // Cells are width/7 wide and 44 dp high, offset one row down. For index 12 in 700 px at
        // density 1: w = 100, cx = 100*5 + 50 = 550 and cy = 44*(1+1) + 22 = 110.
        val cy = row * (index / 7 + 1) + row / 2
        // Samples 0.6 r left of centre and half r above or below it. With r = min(100, 44)*0.4 =
        // 17.6, the morning sample is pixel (539, 101).
        return bmp.getPixel((cx - 0.6f * r).toInt(), (cy + (if (am) -0.5f else 0.5f) * r).toInt())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun monthCalendarPaintsPunchesAndLeavesAndTurnsMonths() {
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // Calendar months count from 0, hence the + 1 in the year-month string.
        val ym = String.format(Locale.CHINA, "%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1)
        // A morning-only punch on day 2 of last month.
        post("UploadWorkerAppAttend", """{"account_id_union":1,"app_attend_date":"$ym-02","app_attend_time":"08:40","app_attend_location":"驻地"}""")
        leave("$ym-03", "$ym-03")
        val home = home()
        // Tab 1 holds the month calendar.
        home.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        waitUntil { home.supportFragmentManager.fragments.any { it is AttendanceFragment && it.view != null } }
        val page = home.supportFragmentManager.fragments.filterIsInstance<AttendanceFragment>()[0].view!!
        val now = Calendar.getInstance()
        waitUntil { page.text(R.id.tvTime).isNotEmpty() }
        assertEquals(String.format(Locale.CHINA, "%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), page.text(R.id.tvTime))
        val cal = page.findViewById<CalendarView>(R.id.calendarView)
        val red = home.getColor(R.color.color_tv_mark_red)
        // this month's answer first, so that it can't land on the month turned to
        waitUntil { cal.color(1, true) in setOf(red, home.getColor(R.color.color_blue), Color.parseColor("#34C38F")) }
        page.findViewById<View>(R.id.btnLast).performClick()
        assertEquals(ym.replace("-", "年") + "月", page.text(R.id.tvTime))
        // Day 2: the punched morning turns green and the unpunched afternoon stays red.
        waitUntil { cal.color(2, true) == Color.parseColor("#34C38F") }
        assertEquals(red, cal.color(2, false))
        // Both halves of the leave day are painted blue.
        assertEquals(home.getColor(R.color.color_blue), cal.color(3, true))
        assertEquals(home.getColor(R.color.color_blue), cal.color(3, false))
        // Day 4 has neither a punch nor a leave, so it stays red.
        assertEquals(red, cal.color(4, true))
        page.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(String.format(Locale.CHINA, "%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), page.text(R.id.tvTime))
    }

    @Test
    fun punchesTodayAtTheProjectsPlace() {
        // Places the device near the punch place so the punch is within range.
        at(near)
        val list = punchList(home())
        // The time of day decides which half of the row is checked and clicked.
        val am = TimeUtil.isAm()
        val row = todayRow(list)
        assertEquals(TimeUtil.getNowDay().toString(), row.text(R.id.tvDay))
        assertEquals(row.context.getString(R.string.attend_not_punch), row.text(if (am) R.id.tvStatusAm else R.id.tvStatusPm))
        row.findViewById<View>(if (am) R.id.btnPunchAm else R.id.btnPunchPm).performClick()
        waitUntil { toast == "打卡成功" }
        // Read back from the server: exactly one punch, dated today, at the latitude that was set.
        val stored = post("QueryWorkerAppAttend", """{"account_id_union":1}""")
        assertEquals(1, stored.size())
        val punch = stored[0].asJsonObject
        assertEquals(today, punch.get("app_attend_date").asString)
        assertEquals(near.first, punch.get("app_attend_latitude").asString)
        // Polled because the row shows the stored time only once its refreshed answer arrives.
        waitUntil { todayRow(list).text(if (am) R.id.tvStatusAm else R.id.tvStatusPm) == punch.get("app_attend_time").asString }
        assertEquals("北京市东城区东长安街", todayRow(list).text(if (am) R.id.tvAdrAm else R.id.tvAdrPm))
    }

    /** Out of range or without a fix nothing is stored; a special account skips the place check. */
    @Test
    fun punchIsRefusedOutOfRangeOrWithoutAFixButNotForASpecialAccount() {
        // With no amap properties set, the position falls outside the place's range.
        val list = punchList(home())
        todayRow(list).findViewById<View>(R.id.btnPunchPm).performClick()
        waitUntil { toast?.startsWith("不在考勤范围内") == true }
        // A non-numeric latitude makes the location fix fail.
        System.setProperty("amap.lat", "x")
        todayRow(list).findViewById<View>(R.id.btnPunchPm).performClick()
        waitUntil { toast == "定位失败，请稍后重试" }
        // Neither refused punch left a row behind.
        assertEquals(0, post("QueryWorkerAppAttend", "{}").size())
        System.clearProperty("amap.lat")
        // Marks account 1 as special directly on the server.
        post("UpdateAccount", """{"account_id":1,"account_special":1}""")
        // A new home is opened, so its list and place are fetched again after the change.
        todayRow(punchList(home())).findViewById<View>(R.id.btnPunchPm).performClick()
        waitUntil { toast == "打卡成功" }
        assertEquals(1, post("QueryWorkerAppAttend", "{}").size())
    }

    @Test
    fun requestsLeaveFromTheDailyTasks() {
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.ailyd_tasks_rl).performClick()
        val tasks = next<Activity>(main)
        waitUntil { tasks.shown(R.id.leave_reason_rl) }
        tasks.findViewById<View>(R.id.leave_reason_rl).performClick()
        val add = next<LeaveAddActivity>(tasks)
        // The daily-task entry opens the add form in its add mode.
        assertEquals("add", add.intent.getStringExtra("type"))
        add.findViewById<View>(R.id.tvDate).performClick()
        // The date picker is started for a result; its answer is supplied as a Pair of start and
        // end dates.
        val asked = shadowOf(add).peekNextStartedActivityForResult()
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", Pair("2030-05-06", "2030-05-07")))
        // Different start and end dates are shown as a range joined by 至.
        assertEquals("2030-05-06 至 2030-05-07", add.text(R.id.tvDate))
        add.findViewById<EditText>(R.id.etReason).setText("家中有事")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The form finishes itself once the server accepts the leave.
        waitUntil { add.isFinishing }
        assertEquals("请假申请已提交", toast)
        val stored = post("QueryWorkerLeave", "{}")[0].asJsonObject
        // The six stored fields are compared as strings; status 0 means pending.
        assertEquals(listOf("1", "测试监理", "2030-05-06", "2030-05-07", "家中有事", "0"),
            listOf("account_id_union", "account_name", "app_leave_start_date", "app_leave_end_date", "app_leave_reason", "app_leave_status").map { stored.get(it).asString })
    }

    @Test
    fun leaveNeedsItsDaysAndAReason() {
        val add = open<LeaveAddActivity>(start(login()), "/attend/LeaveAddActivity")
        // Submitting without dates is refused before anything else is checked.
        add.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请选择请假日期", toast)
        add.findViewById<View>(R.id.tvDate).performClick()
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent().putExtra("data", Pair(today, today)))
        // A leave whose start and end are the same day shows one date, not a range.
        assertEquals(today, add.text(R.id.tvDate))
        add.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请输入请假事由", toast)
        assertFalse(add.isFinishing)
        // Neither refused submission stored a row.
        assertEquals(0, post("QueryWorkerLeave", "{}").size())
    }

    @Test
    fun opensTodaysLeaveFromThePunchListAndAgreesToIt() {
        val id = leave(today, today)
        val home = home()
        val row = todayRow(punchList(home))
        // A leave for today marks both the morning and the afternoon.
        assertEquals("请假", row.text(R.id.tvStatusAm))
        assertEquals("请假", row.text(R.id.tvStatusPm))
        // btnAm opens the leave behind that half of the day.
        row.findViewById<View>(R.id.btnAm).performClick()
        val detail = next<LeaveDetailActivity>(home)
        assertEquals(id, detail.intent.getIntExtra("id", 0))
        // Waits for the detail answer: a pending status with the approval buttons shown.
        waitUntil { detail.text(R.id.tvStatus) == "待审批" && detail.shown(R.id.layoutApproval) }
        assertEquals(listOf("测试监理", today, "体检"), listOf(R.id.tvName, R.id.tvDate, R.id.tvReason).map { detail.text(it) })
        detail.findViewById<View>(R.id.btnAgree).performClick()
        waitUntil { detail.text(R.id.tvStatus) == "已通过" }
        // The approval buttons are hidden once the leave is decided.
        assertFalse(detail.shown(R.id.layoutApproval))
        // Status 1 on the server means approved.
        assertEquals(1, post("QueryWorkerLeave", """{"app_leave_id":$id}""")[0].asJsonObject.get("app_leave_status").asInt)
    }

    /** A refusal asks for its reason; a refused leave no longer marks its days. */
    @Test
    fun refusingALeaveNeedsAReasonAndFreesItsDays() {
        val id = leave(today, today)
        val main = start<Activity>(login())
        // Opens the detail directly with the leave id, without going through the punch list.
        val detail = start<LeaveDetailActivity>(Intent(main, LeaveDetailActivity::class.java).putExtra("id", id))
        waitUntil { detail.shown(R.id.layoutApproval) }
        detail.findViewById<View>(R.id.btnRefuse).performClick()
        // The refusal dialog's views are looked up through the activity's window.
        val dialog = detail.window.decorView
        // Confirming with an empty reason is refused with a toast.
        dialog.findViewById<View>(R.id.btnDetermine).performClick()
        assertEquals(detail.getString(R.string.please_input_approval_fail_reason), toast)
        dialog.findViewById<EditText>(R.id.etReason).setText("请补充体检预约单")
        dialog.findViewById<View>(R.id.btnDetermine).performClick()
        waitUntil { detail.text(R.id.tvStatus) == "已驳回" }
        assertEquals("请补充体检预约单", detail.text(R.id.tvApprovalReason))
        // Opens a new attendance home, so the punch list is fetched after the refusal.
        val row = todayRow(punchList(open(main, "/attend/HomeActivity")))
        assertEquals(row.context.getString(R.string.attend_not_punch), row.text(R.id.tvStatusPm))
    }

    /** The settings' "出勤N天" counts this month's days with a punch (two punches on a day count once). */
    @Test
    fun settingsCountTheMonthsPunchedDays() {
        // Two punches on the same day.
        for (t in listOf("08:30", "17:35"))
            post("UploadWorkerAppAttend", """{"account_id_union":1,"app_attend_date":"$today","app_attend_time":"$t"}""")
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.tvSet).performClick()
        val settings = next<Activity>(main)
        // Both punches fall on one day, so the month counts a single day.
        waitUntil { settings.text(R.id.tvAttendance) == "出勤1天" }
    }
}
