/*
 * Robolectric tests that run the log module's home screen, its monthly, weekly and daily forms,
 * and its lists against a StubServer, then check both the rows the server holds and the text the
 * lists show. Each test restarts the server, logs in and opens the home through its route. Helpers
 * then switch the home's pager tabs, wait for the child fragments to load, open a form with the
 * right-hand button, fill it, and submit it by waiting for the form to finish. The default time
 * zone, two system properties and the EventBus subscriber map are shared JVM state, so they are
 * set before each test and reset or cleared around it.
 */
package com.zenvevel.log

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.ViewWeather
import com.zenvevel.common.widget.calendarview.CalendarView
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.log.mvp.ui.activity.DayBridgeReportActivity
import com.zenvevel.log.mvp.ui.activity.DayRoadReportActivity
import com.zenvevel.log.mvp.ui.activity.DayTunnelActivity
import com.zenvevel.log.mvp.ui.activity.HomeActivity
import com.zenvevel.log.mvp.ui.activity.LogDayCalendarActivity
import com.zenvevel.log.mvp.ui.activity.MonthBridgeReportActivity
import com.zenvevel.log.mvp.ui.activity.MonthRoadReportActivity
import com.zenvevel.log.mvp.ui.activity.MonthTunnelActivity
import com.zenvevel.log.mvp.ui.activity.WeekBridgeActivity
import com.zenvevel.log.mvp.ui.activity.WeekRoadActivity
import com.zenvevel.log.mvp.ui.activity.WeekTunnelActivity
import com.zenvevel.log.mvp.ui.fragment.LogFragment
import com.zenvevel.log.mvp.ui.fragment.LogListFragment
import com.zenvevel.log.mvp.ui.fragment.LogWeekFragment
import com.zenvevel.log.mvp.ui.fragment.LogWeekListFragment
import com.zenvevel.log.mvp.ui.widgets.TunnelItemView
import com.zenvevel.log.mvp.ui.widgets.ViewBridgeReportDay
import com.zenvevel.log.mvp.ui.widgets.ViewBridgeReportMouth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import standin.server.StubServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The log jobs (日志、周计划、月计划), each started from login and the route /log/LogMainActivity. */
@RunWith(RobolectricTestRunner::class)
class LogTest : ServerTest() {

    /**
     * A getter, so the date is formatted on each access; the SimpleDateFormat is built at that
     * moment and uses the default zone then in force, which is the Shanghai zone once chinaTime
     * has run.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    /**
     * The first seven characters of the yyyy-MM-dd date, that is yyyy-MM, used as the month key of
     * the monthly and weekly queries.
     */
    private val month get() = today.substring(0, 7)
    private val zone = TimeZone.getDefault()

    /** The tests run in China's time, as the app's users do. */
    @Before
    fun chinaTime() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))

    /**
     * Restores the zone and removes both weather properties so that later tests in the same JVM do
     * not inherit them; the city property is set only by dailyLogWithoutWeatherIsRefused.
     */
    @After
    fun backTime() {
        TimeZone.setDefault(zone)
        System.clearProperty("amap.weather.url")
        System.clearProperty("amap.city")
    }

    @Before
    fun freshServer() {
        // The new server reuses the old one's port, so the port stays the same for the whole run
        // while each test gets a new instance; the tests' single() and isEmpty() checks depend on
        // it holding only what that test stored.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
        // Points the weather lookup at the server's QueryWeather op; writeDailyTunnelLog expects
        // the weather fields of the saved log to be the ones this op returns.
        System.setProperty("amap.weather.url", server.baseUrl() + "GZJL?op=QueryWeather")
        // the user lets the app locate (the daily logs take the weather of where they are written)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        (EventBus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(EventBus.getDefault()) as MutableMap<*, *>).clear()
    }

    /**
     * Every test enters the app here: it logs in, starts the resulting activity, then opens the
     * log home through its route.
     */
    private fun home(): HomeActivity = open(start(login()), "/log/LogMainActivity")

    /**
     * Waits until [from] has asked to start an activity, then starts that intent; T comes from the
     * caller's declared type and is not checked here.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** Shows page [tab] of the home (0 月计划, 1 周计划, 2 日志) and its sub-tab [sub] (0 隧道, 1 桥梁, 2 路面). */
    private fun HomeActivity.show(tab: Int, sub: Int): Fragment {
        // Sets the outer pager first so that the matching page fragment is created and gets a
        // view.
        findViewById<ViewPager>(R.id.myViewPager).currentItem = tab
        lateinit var f: Fragment
        waitUntil {
            f = supportFragmentManager.fragments.firstOrNull {
                // Tab 1 is the only one served by LogWeekFragment; tabs 0 and 2 both use
                // LogListFragment, told apart by logType 3 for tab 0 and 1 for tab 2, so show(0,
                // 2) waits for the LogListFragment whose logType is 3.
                it.view != null && (if (tab == 1) it is LogWeekFragment else it is LogListFragment && it.logType == (if (tab == 0) 3 else 1))
            } ?: return@waitUntil false
            // ViewPager ignores a currentItem set while it has no adapter, so the wait goes on
            // until the inner pager has one.
            f.view!!.findViewById<ViewPager>(R.id.myViewPager).adapter != null
        }
        f.view!!.findViewById<ViewPager>(R.id.myViewPager).currentItem = sub
        return f
    }

    /** The list of a sub-tab once loaded. */
    private fun HomeActivity.list(tab: Int, sub: Int): RefreshRecyclerView {
        // Shows the tab first; the sub-tab's fragment is a child of the page fragment returned by
        // show.
        val host = show(tab, sub)
        lateinit var v: View
        waitUntil {
            val child = host.childFragmentManager.fragments.firstOrNull {
                // Daily and monthly pages hold LogFragment children matched by the last digit of
                // viewType, and weekly pages hold LogWeekListFragment matched by logType; both
                // count sub-tabs from 1, so sub 0 looks for 1.
                it.view != null && (if (it is LogFragment) it.viewType % 10 == sub + 1 else it is LogWeekListFragment && it.logType == sub + 1)
            } ?: return@waitUntil false
            v = child.view!!
            // A weekly list needs its week info loaded before its rows mean anything, so it counts
            // as ready only once weekInformE is set.
            child !is LogWeekListFragment || child.weekInformE != null
        }
        val list = v.findViewById<RefreshRecyclerView>(R.id.myRecycler)
        // Waits out the first refresh; adappter is the list's own property as it is spelled.
        waitUntil { !list.isRefreshing && list.adappter != null }
        return list
    }

    /** Opens the form of the page and sub-tab with 新增. */
    private fun <T : Activity> HomeActivity.add(tab: Int, sub: Int): T {
        // Clicks the right-hand button of the home with the chosen page and sub-tab shown, and
        // returns the form that the click starts.
        show(tab, sub)
        findViewById<View>(R.id.tvRight).performClick()
        return next(this)
    }

    /**
     * Depth-first collection of the text of every TextView under [v], in child order; EditText
     * counts as a TextView, and leaf views of any other kind add nothing.
     */
    override fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * RecyclerView creates and binds rows only inside its laid-out bounds, so measuring and laying
     * it out at exactly 1080 by 8000 px makes its rows exist as children; rows that would fall
     * below 8000 px are still not bound.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
    }

    /**
     * Lays out the list's inner RecyclerView before reading it, so the result holds the texts of
     * the rows that fit the bounds.
     */
    private fun shown(list: RefreshRecyclerView): List<String> = texts(laidOut(list.recyclerView))

    /** Taps the row of the open pick dialog of [form] that shows [text]. */
    private fun pick(form: Activity, text: String) {
        // The pick dialog's list is searched for from the form's decor view by the listView id.
        val list = form.window.decorView.findViewById<RecyclerView>(R.id.listView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // first() throws if no laid-out row shows [text], so a missing choice fails the test here.
        laidOut(list).run { (0 until childCount).map { getChildAt(it) }.first { texts(it).contains(text) } }.performClick()
    }

    /**
     * Sends [op] with [body] through post and returns the objects of the response's ext.result
     * array; a response without ext or result fails here.
     */
    private fun rows(op: String, body: String) = JsonParser.parseString(post(op, body)).asJsonObject
        .getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    private fun submit(form: Activity) {
        // Forms with a weather view load their weather asynchronously, so the save waits for it;
        // dailyLogWithoutWeatherIsRefused shows the form refusing to save without it.
        form.findViewById<ViewWeather?>(R.id.myViewWeather)?.let { w -> waitUntil { w.dataReport.isNotEmpty() } }
        form.findViewById<View>(R.id.tvRight).performClick()
        // The form finishes only when the save went through; runCatching turns a failed wait into
        // an assertion whose message carries the latest toast.
        assertTrue("not saved: ${ShadowToast.getTextOfLatestToast()}", runCatching { waitUntil { form.isFinishing } }.isSuccess)
    }

    /**
     * Sets both piles as text, without the keypad that keyPile drives, then calls onCommit on the
     * item.
     */
    private fun TunnelItemView.fill(start: String, end: String) {
        findViewById<TextView>(R.id.start_input).text = start
        findViewById<TextView>(R.id.end_input).text = end
        onCommit()
    }

    /** Types a pile ([km]+[m]) on the open pile keyboard of [form] and confirms it. */
    private fun keyPile(form: FragmentActivity, km: String, m: String) {
        lateinit var pad: View
        // Waits until the fragment tagged keyboard exists and has a view.
        waitUntil { pad = form.supportFragmentManager.findFragmentByTag("keyboard")?.view ?: return@waitUntil false; true }
        val digits = listOf(R.id.keyboardInput0, R.id.keyboardInput1, R.id.keyboardInput2, R.id.keyboardInput3, R.id.keyboardInput4,
            R.id.keyboardInput5, R.id.keyboardInput6, R.id.keyboardInput7, R.id.keyboardInput8, R.id.keyboardInput9)
        // Each character picks its key by its distance from '0', so "10" clicks keys 1 and 0; a
        // non-digit character would index outside the list.
        km.forEach { pad.findViewById<View>(digits[it - '0']).performClick() }
        // keyboardEd2 is clicked between the two runs of digits, so keyPile(form, "10", "330")
        // clicks 1, 0, keyboardEd2, 3, 3, 0 and then confirm, which the tests expect to show as
        // 10+330.
        pad.findViewById<View>(R.id.keyboardEd2).performClick()
        m.forEach { pad.findViewById<View>(digits[it - '0']).performClick() }
        pad.findViewById<View>(R.id.keyboardInputConfirm).performClick()
    }

    @Test
    fun browseDailyLogsAndPickADay() {
        // Seeds today's tunnel log before the home opens, so the first load of the daily tunnel
        // list already holds it.
        post("UploadTunnelLog", """{"account_id":1,"tunnel_ida":1,"log_time":"$today","remarks":"二衬浇筑完成","weather":"晴","temperature":"20度","windy":"2级","humidity":"50","extra":[]}""")
        val home = home()
        val list = home.list(2, 0)
        waitUntil { shown(list).contains("二衬浇筑完成") }
        assertTrue(shown(list).contains("测试监理"))

        // Tab 2 is always served by a LogListFragment, which makes the cast hold.
        val days = home.show(2, 0) as LogListFragment
        days.view!!.findViewById<View>(R.id.dateImg).performClick()
        val calendar: LogDayCalendarActivity = next(home)
        val view = calendar.findViewById<CalendarView>(R.id.calendarView)
        // markedDays is private in CalendarView and is read by reflection.
        val marked = CalendarView::class.java.getDeclaredField("markedDays").apply { isAccessible = true }
        // Advances the main looper's clock by 600 ms on each try so that delayed work can run
        // before the marked days are checked.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); (marked.get(view) as Set<*>).isNotEmpty() }
        // The only log on the server is today's, so today's day of the month must be the only
        // marked day.
        assertEquals(setOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked.get(view))
        // Calls the calendar's private day-click listener directly instead of tapping a cell.
        val listener = CalendarView::class.java.getDeclaredField("dayClickListener").apply { isAccessible = true }.get(view) as OnDayClickListener
        // Yesterday; on the first of a month Calendar rolls back into the previous month, and
        // adding 1 to Calendar.MONTH turns its 0-based month into the 1-based one the listener
        // takes.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        listener.onDayClick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        assertTrue(calendar.isFinishing)
        // The time the calendar returns, in milliseconds, is handed to the home as the result of
        // its calendar request.
        val picked = shadowOf(calendar).resultIntent.getLongExtra("time", 0)
        shadowOf(home).receiveResult(Intent(home, LogDayCalendarActivity::class.java), Activity.RESULT_OK, Intent().putExtra("time", picked))
        // The fragment keeps the chosen day in seconds, so a pick of 86400000 ms is expected as
        // 86400.
        assertEquals(picked / 1000, days.selTime)
    }

    @Test
    fun writeDailyTunnelLog() {
        val home = home()
        val form: DayTunnelActivity = home.add(2, 0)
        val item = form.findViewById<TunnelItemView>(R.id.myTunnelItemView1)
        // The form is ready once its project name and the first item's start pile have loaded.
        waitUntil { form.findViewById<TextView>(R.id.projectName).text.isNotBlank() && item.findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        // From 10+320 to 10+326 is 6 m, which the saved extra holds as length 6.0.
        item.fill("10+320", "10+326")
        form.findViewById<EditText>(R.id.road_report_remark).setText("掌子面开挖6米")
        submit(form)
        val row = rows("QueryTunnelLog", """{"log_time":"$today"}""").single()
        assertEquals("掌子面开挖6米", row["remarks"].asString)
        // These weather values are not the ones of the seeded logs, so they show that the form
        // took the weather from the weather op.
        assertEquals(listOf("晴", "18度", "3级", "45"), listOf("weather", "temperature", "windy", "humidity").map { row[it].asString })
        assertEquals("6.0", row.getAsJsonArray("extra")[0].asJsonObject["length"].asString)
        waitUntil { shown(home.list(2, 0)).contains("掌子面开挖6米") }
    }

    @Test
    fun tunnelLogTakesAPileInsideTheTunnelUnderTheCardsPartNames() {
        val home = home()
        val form: DayTunnelActivity = home.add(2, 0)
        val items = listOf(R.id.myTunnelItemView1, R.id.myTunnelItemView2, R.id.myTunnelItemView3, R.id.myTunnelItemView4, R.id.myTunnelItemView5)
            .map { form.findViewById<TunnelItemView>(it) }
        val end = items[0].findViewById<TextView>(R.id.end_input)
        waitUntil { items[0].findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        // Tapping the end pile opens the pile keypad that keyPile then drives.
        end.performClick()
        keyPile(form, "10", "330")
        // The message carries the latest toast, so a refused pile shows why it was refused.
        assertEquals("refused: ${ShadowToast.getTextOfLatestToast()}", "10+330", end.text.toString())
        val names = items.map { it.findViewById<TextView>(R.id.positionTv).text.toString() }
        // The five item views are labelled in order with PileUtil.getPileTypeStr of 1 to 5.
        assertEquals((1..5).map { PileUtil.getPileTypeStr(it) }, names)
        submit(form)
        val list = home.list(2, 0)
        // The list shows the saved pile with a leading K, so 10+330 appears as K10+330.
        waitUntil { shown(list).contains("K10+330") }
        assertTrue(shown(list).contains(names[0]))
    }

    private fun Activity.remark(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The amount inputs of the road items, once the chosen road's items are shown. */
    private fun Activity.roadInputs(): List<EditText> {
        // The amount rows appear only after the chosen road's items have loaded, so this waits for
        // the first one; each row gives one inputTv.
        val items = findViewById<ViewGroup>(R.id.addLl)
        waitUntil { items.childCount > 0 }
        return (0 until items.childCount).map { items.getChildAt(it).findViewById<EditText>(R.id.inputTv) }
    }

    /** Clicks the edit icon of the first card of a list and returns the form it opens. */
    private fun <T : Activity> HomeActivity.edit(list: RefreshRecyclerView): T {
        // Laying the list out first is what makes getChildAt(0) return the first card instead of
        // null.
        shown(list)
        list.recyclerView.getChildAt(0).findViewById<View>(R.id.itemModifyImg).performClick()
        return next(this)
    }

    @Test
    fun writeDailyBridgeLog() {
        val form: DayBridgeReportActivity = home().add(2, 1)
        val part = form.findViewById<ViewBridgeReportDay>(R.id.myTunnelItemView1)
        val rows = part.findViewById<ViewGroup>(R.id.view_bridge_report_add_rl)
        // The form is ready once the part has its bridge codes and its first row.
        waitUntil { part.bridgeCodeStrs.isNotEmpty() && rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.view_bridge_report_data_select_tv).performClick()
        pick(form, "1-1#桩")
        part.findViewById<EditText>(R.id.workPersonTv).setText("张工")
        submit(form)
        val row = rows("QueryBridgeLog", """{"log_time":"$today"}""").single()
        val parts = row.getAsJsonArray("basic_arr")
        // The single part of the saved log carries name 1, and its first code row holds the picked
        // code.
        assertEquals(1, parts[0].asJsonObject["name"].asInt)
        assertEquals("1-1#桩", parts[0].asJsonObject.getAsJsonArray("type_arr")[0].asJsonObject["bridge_detail_number"].asString)
        assertEquals("清溪大桥", row["bridge_part_name"].asString)
    }

    @Test
    fun writeDailyRoadLog() {
        val home = home()
        val form: DayRoadReportActivity = home.add(2, 2)
        form.roadInputs()[0].setText("1200")
        form.remark(R.id.roadReportRemark, "路基填筑一层")
        submit(form)
        val row = rows("QueryRoadLog", """{"log_time":"$today"}""").single()
        assertEquals("1200", row.getAsJsonArray("extra")[0].asJsonObject["road_actual"].asString)
        waitUntil { shown(home.list(2, 2)).contains("路基填筑一层") }
    }

    @Test
    fun dailyLogWithoutWeatherIsRefused() {
        // With the city property set to this value the weather load fails; the test waits for the
        // form's failure toast before trying to save.
        System.setProperty("amap.city", "拉萨市")
        val form: DayRoadReportActivity = home().add(2, 2)
        form.roadInputs()[0].setText("1200")
        waitUntil { ShadowToast.getTextOfLatestToast() == "天气获取失败" }
        // Saving without weather is refused with a different toast, the form stays open, and the
        // server has no road log.
        form.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("天气数据暂未获取成功", ShadowToast.getTextOfLatestToast())
        assertTrue(!form.isFinishing && rows("QueryRoadLog", "{}").isEmpty())
    }

    @Test
    fun writeMonthlyTunnelPlanAndBrowseIt() {
        val home = home()
        val form: MonthTunnelActivity = home.add(0, 0)
        // The second item view is used, and the saved extra carries locationM_type 2, its
        // position.
        val item = form.findViewById<TunnelItemView>(R.id.myTunnelItemView2)
        waitUntil { item.findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        item.fill("10+290", "10+380")
        submit(form)
        // Monthly tunnel plans are queried by log_time_month, while monthly road plans are queried
        // by log_time.
        val row = rows("QueryTunnelMonthLog", """{"log_time_month":"$month"}""").single()
        assertEquals(2, row.getAsJsonArray("extra")[0].asJsonObject["locationM_type"].asInt)
        waitUntil { shown(home.list(0, 0)).contains("青山隧道") }
    }

    @Test
    fun writeMonthlyRoadPlan() {
        val home = home()
        val form: MonthRoadReportActivity = home.add(0, 2)
        form.roadInputs()[0].setText("800")
        submit(form)
        val row = rows("QueryRoadMonthLog", """{"log_time":"$month"}""").single()
        assertEquals("800", row.getAsJsonArray("extra")[0].asJsonObject["road_plan"].asString)
        waitUntil { shown(home.list(0, 2)).contains("K10+000~K12+000路基") }
    }

    @Test
    fun editMonthlyBridgePlanFromItsCard() {
        // Seeds a monthly bridge plan with one code, so the first card of the monthly bridge list
        // opens it.
        post("UploadBridgeMonthLog", """{"account_id":1,"bridge_id_union":1,"log_time":"$month","remarks":"桩基","extra":[{"bridge_detail_number":"1-1#桩","bridge_detail_type":1}]}""")
        val home = home()
        val form: MonthBridgeReportActivity = home.edit(home.list(0, 1))
        val part = form.findViewById<ViewBridgeReportMouth>(R.id.myTunnelItemView1)
        // The code count shows 1 once the plan's code has been loaded into the form.
        waitUntil { part.findViewById<TextView>(R.id.view_bridge_report_day_number).text == "1" }
        form.remark(R.id.road_report_remark, "桩基及承台")
        submit(form)
        // single() shows that saving the edit left one plan, not a new one beside the old.
        val row = rows("QueryBridgeMonthLog", """{"log_time_month":"$month"}""").single()
        assertEquals("桩基及承台", row["remarks"].asString)
        assertEquals("1-1#桩", row.getAsJsonArray("extra")[0].asJsonObject.getAsJsonArray("type_arr")[0].asJsonObject["bridge_detail_number"].asString)
    }

    @Test
    fun addASecondCodeRowToAMonthlyBridgePlan() {
        val form: MonthBridgeReportActivity = home().add(0, 1)
        val part = form.findViewById<ViewBridgeReportMouth>(R.id.myTunnelItemView1)
        val rows = part.findViewById<ViewGroup>(R.id.view_bridge_report_day_add_ll)
        waitUntil { part.bridgeCodeStrs.isNotEmpty() }
        // A click on the first row's image adds a row, so the part then has two rows.
        rows.getChildAt(0).findViewById<View>(R.id.view_bridge_report_day_date_delect_view_img).performClick()
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).findViewById<View>(R.id.view_bridge_report_day_date_select_tv).performClick()
        pick(form, "1-1#桩")
        // The count stays 1 after the code is picked in the second row.
        assertEquals("1", part.findViewById<TextView>(R.id.view_bridge_report_day_number).text.toString())
    }

    @Test
    fun writeWeeklyTunnelPlanAndBrowseIt() {
        val home = home()
        // The list is fetched before the form opens, and the same list is expected to show the new
        // plan after the form closes.
        val list = home.list(1, 0)
        // The form must show the same week as the home's week header.
        val week = home.findViewById<TextView>(R.id.tvWeekDate).text.toString()
        val form: WeekTunnelActivity = home.add(1, 0)
        assertEquals(week, form.findViewById<TextView>(R.id.weekTv).text.toString())
        val item = form.findViewById<TunnelItemView>(R.id.myTunnelItemView1)
        waitUntil { item.findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        item.fill("10+320", "10+360")
        submit(form)
        assertEquals(1, rows("QueryTunnelWeekPlan", """{"week_plan_month":"$month"}""").size)
        waitUntil { shown(list).contains("青山隧道(进口)") }
    }

    @Test
    fun writeWeeklyRoadPlan() {
        val home = home()
        val list = home.list(1, 2)
        val form: WeekRoadActivity = home.add(1, 2)
        form.roadInputs()[0].setText("3000")
        submit(form)
        val row = rows("QueryRoadWeekPlan", """{"week_plan_month":"$month"}""").single()
        assertEquals(1, row["week_plan_serial"].asInt)
        waitUntil { shown(list).contains("K10+000~K12+000路基") }
    }

    @Test
    fun editWeeklyBridgePlanFromItsCard() {
        // The first week of this month is taken from QueryWeekInform; deepCopy leaves the fetched
        // object as it is while the copy gains the plan's fields.
        val week = JsonParser.parseString(post("QueryWeekInform", """{"week_plan_month":"$month"}""")).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")[0].asJsonObject
        post("UploadBridgeWeekPlan", week.deepCopy().apply {
            addProperty("account_id", 1); addProperty("bridge_id_union", 1); addProperty("remarks", "承台"); add("extra", JsonParser.parseString("""[{"bridge_detail_number":"1#承台","bridge_detail_type":2}]"""))
        }.toString())
        val home = home()
        val form: WeekBridgeActivity = home.edit(home.list(1, 1))
        // The seeded code has bridge_detail_type 2 and is looked for in the second part view, and
        // the saved extra names that part 2.
        val part = form.findViewById<ViewBridgeReportMouth>(R.id.myTunnelItemView2)
        waitUntil { part.findViewById<TextView>(R.id.view_bridge_report_day_number).text == "1" }
        submit(form)
        val rows = rows("QueryBridgeWeekPlan", """{"week_plan_month":"$month"}""")
        assertEquals(1, rows.size)
        assertEquals(2, rows[0].getAsJsonArray("extra")[0].asJsonObject["name"].asInt)
    }

    @Test
    fun editingAWeeklyRoadPlanKeepsItsRoad() {
        val week = JsonParser.parseString(post("QueryWeekInform", """{"week_plan_month":"$month"}""")).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")[0].asJsonObject
        post("UploadRoadWeekPlan", week.deepCopy().apply {
            addProperty("account_id", 1); addProperty("road_id", 1); addProperty("remarks", "路基填筑"); add("extra", JsonParser.parseString("[]"))
        }.toString())
        val home = home()
        // Calling roadInputs waits for the edited plan's road items before the road picker is
        // tried.
        val form: WeekRoadActivity = home.edit(home.list(1, 2))
        form.roadInputs()
        form.findViewById<View>(R.id.selectLl).performClick()
        // Idles the main looper so that any dialog the click started has been added before the tag
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // With no dialog opened, the road of an edited plan cannot be changed.
        assertEquals(null, form.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun emptyFormsAreRefusedAndNothingIsStored() {
        val home = home()
        val form: MonthTunnelActivity = home.add(0, 0)
        // Waits for the form to load so that the refusal comes from the empty fields, not from a
        // half-loaded form.
        waitUntil { form.findViewById<TextView>(R.id.projectName).text.isNotBlank() }
        form.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("请填写信息后提交", ShadowToast.getTextOfLatestToast())
        assertTrue(!form.isFinishing)
        assertTrue(rows("QueryTunnelMonthLog", "{}").isEmpty())
    }

    @Test
    fun editingAPlanRemovedMeanwhileKeepsTheFormOpen() {
        // The plan is seeded, its form opened from the card, and only then deleted, using id 1 of
        // the only plan posted.
        post("UploadTunnelMonthLog", """{"account_id":1,"tunnel_id":1,"log_time_month":"$month","remarks":"旧计划","extra":[]}""")
        val home = home()
        val form: MonthTunnelActivity = home.edit(home.list(0, 0))
        post("DelTunnelMonthLog", """{"tunnel_month_log_id":1}""")
        form.remark(R.id.road_report_remark, "新计划")
        form.findViewById<View>(R.id.tvRight).performClick()
        // The save fails with a not-found toast, and the form stays open with what was typed.
        waitUntil { ShadowToast.getTextOfLatestToast() == "未找到要修改的数据" }
        assertTrue(!form.isFinishing)
    }

    /** Re-created as on rotation, the home lists its daily logs and weekly plans again, and its calendar still opens. */
    @Test
    fun rotatedHomeListsItsLogsAndPlansAgain() {
        post("UploadTunnelLog", """{"account_id":1,"tunnel_ida":1,"log_time":"$today","remarks":"初支喷护完成","weather":"晴","temperature":"20度","windy":"2级","humidity":"50","extra":[]}""")
        val home = home()
        // Loads the weekly tunnel list and shows the daily page, so both exist in the home before
        // it is re-created.
        home.list(1, 0)
        home.show(2, 0)
        val again = recreate(home)
        val list = again.list(2, 0)
        waitUntil { shown(list).contains("初支喷护完成") }
        // The re-created home gives its weekly list an adapter again.
        assertTrue(again.list(1, 0).adappter != null)
        again.show(2, 0).view!!.findViewById<View>(R.id.dateImg).performClick()
        // The date image of the re-created page still starts the calendar.
        assertEquals(LogDayCalendarActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** A pile keypad or a road picker open during rotation closes, and the re-created form still opens them. */
    @Test
    fun keypadOrPickerOpenDuringRotationClosesAndTheFormStays() {
        val home = home()
        val day: DayTunnelActivity = home.add(2, 0)
        waitUntil { day.findViewById<TunnelItemView>(R.id.myTunnelItemView1).findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        // Opens the pile keypad of the first item so that it is showing when the form is
        // re-created.
        day.findViewById<TunnelItemView>(R.id.myTunnelItemView1).findViewById<View>(R.id.end_input).performClick()
        waitUntil { day.supportFragmentManager.findFragmentByTag("keyboard") != null }
        val day2 = recreate(day)
        shadowOf(Looper.getMainLooper()).idle()
        // After re-creation no keypad is restored, yet tapping the end pile opens a working one
        // again.
        assertEquals(null, day2.supportFragmentManager.findFragmentByTag("keyboard"))
        val item = day2.findViewById<TunnelItemView>(R.id.myTunnelItemView1)
        waitUntil { item.findViewById<TextView>(R.id.start_input).text.isNotBlank() }
        item.findViewById<View>(R.id.end_input).performClick()
        keyPile(day2, "10", "330")
        assertEquals("10+330", item.findViewById<TextView>(R.id.end_input).text.toString())

        // Loads the weekly road list first, so its page is ready when add opens the form from it.
        home.list(1, 2)
        val road: WeekRoadActivity = home.add(1, 2)
        road.roadInputs()
        // Opens the road picker, tagged dialog, before re-creating the form.
        road.findViewById<View>(R.id.selectLl).performClick()
        waitUntil { road.supportFragmentManager.findFragmentByTag("dialog") != null }
        val road2 = recreate(road)
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is not restored after re-creation, and the new form can open it again.
        assertEquals(null, road2.supportFragmentManager.findFragmentByTag("dialog"))
        road2.roadInputs()
        road2.findViewById<View>(R.id.selectLl).performClick()
        waitUntil { road2.supportFragmentManager.findFragmentByTag("dialog") != null }
    }
}
