/*
 * Drives the beam module under Robolectric against a local server: each test logs in, opens
 * /BEAM/HomeActivity and works its beam list, its production journal or the daily and monthly
 * report forms, then checks what the screens show and, through rows(), what the server stored.
 * fresh() restarts the server on its old port before every test, so rows posted by one test are
 * gone in the next, and points the weather lookup at that server. Almost every step is a tap
 * followed by waitUntil, because lists, tabs and forms fill in only after their requests return.
 * home() comes first in each test, journal(page) then brings up a journal page, and next() takes
 * over whatever activity the previous screen started.
 */
package com.zenvevel.beam

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.beam.mvp.ui.activity.BeamCalendarActivity
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.beam.mvp.ui.activity.HomeActivity
import com.zenvevel.beam.widget.ViewBeamReportDayData
import com.zenvevel.beam.widget.ViewBeamReportMouthData
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.ViewWeather
import com.zenvevel.common.widget.calendarview.CalendarView
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The beam yard jobs (梁片二维码、生产日志、日进度、月计划), each started from login and the route /BEAM/HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class BeamTest : ServerTest() {

    /**
     * Formatted again on each read in the default zone in effect at that moment, so after fresh()
     * it is the Shanghai date and in journalDatesFollowTheDevicesZone it is the UTC date.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    /**
     * The first seven characters of "yyyy-MM-dd" are "yyyy-MM", the form the monthly plan's
     * log_time and its query use.
     */
    private val month get() = today.substring(0, 7)
    /**
     * Read when the test instance is built, which is before fresh() replaces the default, so
     * back() can put the device's own zone back.
     */
    private val zone = TimeZone.getDefault()

    /** Each test runs in China's time, as the app's users do, and starts from the stand-in's own rows. */
    @Before
    fun fresh() {
        // Set before anything is started, so every date the app or the test formats afterwards
        // uses this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // Keeping the port keeps the base URL valid, while the new server holds only its starting
        // rows and none that an earlier test posted.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
        // The daily form's weather widget asks this URL; submit() waits for its answer before
        // tapping send.
        System.setProperty("amap.weather.url", server.baseUrl() + "GZJL?op=QueryWeather")
        // the user lets the app locate (a daily log takes the weather of where it is written)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun back() {
        // Undoes fresh() and also the UTC zone that journalDatesFollowTheDevicesZone sets.
        TimeZone.setDefault(zone)
        System.clearProperty("amap.weather.url")
    }

    /**
     * The tabs depend on the account's rights, which arrive after the screen opens, so a tab count
     * above zero means the home screen is ready to use.
     */
    private fun home(): HomeActivity = open<HomeActivity>(start(login()), "/BEAM/HomeActivity").also { h ->
        waitUntil { h.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount > 0 }
    }

    /**
     * Peeking leaves the intent queued; nextStartedActivity then removes it, so a later call waits
     * for a new start rather than reusing this one.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /**
     * Walks the tree depth first and keeps every TextView's text, EditTexts and empty strings
     * included, in child order; other leaf views add nothing.
     */
    override fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A RecyclerView makes no item views until it is measured and laid out; 1080 by 8000 px leaves
     * room for every row these tests post, and texts() then reads all of them.
     */
    private fun shown(list: RefreshRecyclerView): List<String> = list.recyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        texts(this)
    }

    /** The journal tab, on its page 0 (月计划) or 1 (日进度); returns that page's list once loaded. */
    private fun HomeActivity.journal(page: Int): RefreshRecyclerView {
        // Page 1 of the home pager is the journal tab; the daily and monthly lists are its two
        // child fragments.
        findViewById<ViewPager>(R.id.myViewPager).currentItem = 1
        val f = productionJournalFragment
        // The radio buttons switch between those two fragments, so both must have views before a
        // button is checked and a list is looked up.
        waitUntil { f.fragments.size == 2 && f.fragments.all { it.view != null } }
        val radio = f.view!!.findViewById<RadioGroup>(R.id.radioGroup)
        // The radio group's children are in the same order as the fragments: 0 for 月计划 and 1 for
        // 日进度.
        radio.check(radio.getChildAt(page).id)
        val list = f.fragments[page].view!!.findViewById<RefreshRecyclerView>(R.id.journalRecycler)
        // A list shows its rows only once its refresh ends; before that it can still hold the
        // previous day's data.
        waitUntil { !list.isRefreshing }
        return list
    }

    /** Taps the topmost view showing [text] (a pick dialog's row). */
    private fun Activity.pick(text: String) {
        // Searches children from last to first, so a dialog added over the page is found before a
        // page view showing the same text.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitUntil { find(window.decorView) != null }
        var v = find(window.decorView)!!
        // The matching text is often a child of the row that holds the click listener, so the
        // search climbs parents until it reaches one with a listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun submit(form: Activity) {
        // Only a form with the weather widget waits for its data; for any other form findViewById
        // gives null and the wait is skipped.
        form.findViewById<ViewWeather?>(R.id.myViewWeather)?.let { w -> waitUntil { w.dataReport.isNotEmpty() } }
        form.findViewById<View>(R.id.tvRight).performClick()
        // The form finishes only when it has accepted and sent the entry;
        // incompleteFormsAreNotSent checks that a refused form stays open.
        waitUntil { form.isFinishing }
    }

    /** Opens the journal's calendar, lets [look] see it, taps the day [days] from today and returns the time that went back. */
    private fun HomeActivity.pickDay(days: Int, look: (CalendarView, Field) -> Unit = { _, _ -> }): Long {
        // The date icon starts the calendar for a result, so the started intent is taken from the
        // result queue, not the plain one.
        productionJournalFragment.view!!.findViewById<View>(R.id.dateImg).performClick()
        waitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        // The intent is kept because receiveResult needs the same one to send the answer back to
        // the home screen.
        val asked = shadowOf(this).nextStartedActivityForResult.intent
        val calendar: BeamCalendarActivity = start(asked)
        val view = calendar.findViewById<CalendarView>(R.id.calendarView)
        // markedDays is private, so [look] gets the field itself and reads it once the calendar
        // has loaded the days.
        look(view, CalendarView::class.java.getDeclaredField("markedDays").apply { isAccessible = true })
        // The day is counted in the default zone; with days = -1 the 1st of a month gives the last
        // day of the previous month.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        (CalendarView::class.java.getDeclaredField("dayClickListener").apply { isAccessible = true }.get(view) as OnDayClickListener)
            .onDayClick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        // The calendar closes as soon as a day is tapped; the chosen day leaves through its result
        // intent.
        assertTrue(calendar.isFinishing)
        val picked = shadowOf(calendar).resultIntent.getLongExtra("time", 0)
        // Robolectric passes no result back by itself, so the calendar's time is handed to the
        // home screen here as RESULT_OK.
        shadowOf(this).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("time", picked))
        // The time is in milliseconds; the journal keeps seconds, hence the picked / 1000 in the
        // tests.
        return picked
    }

    /**
     * Reads the server's answer as {"ext":{"result":[...]}} and returns the objects of that array,
     * one per stored row.
     */
    private fun rows(op: String, body: String): List<JsonObject> = JsonParser.parseString(post(op, body)).asJsonObject
        .getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    /** Picks bridge, beam number and type of a beam row, as a user does in the pick dialogs. */
    private fun Activity.pickBeam(row: View, bridge: String, code: String, type: String, typeId: Int) {
        // Each tap opens a pick dialog and pick() taps the row showing the wanted text, so bridge,
        // beam number and type are chosen in that order.
        row.findViewById<View>(R.id.bridgeTv).performClick()
        pick(bridge)
        row.findViewById<View>(R.id.beamNoTv).performClick()
        pick(code)
        // The type field's id differs by form: beamTypeTv in the daily row and typeTv in the
        // monthly one.
        row.findViewById<View>(typeId).performClick()
        pick(type)
    }

    @Test
    fun browseBeamsByGroupSearchAndShareOne() {
        // a beam of 第三施工项目部, which is not under the account's 第一监理部: no tab for its group, though 全部 lists every beam
        post("UploadYardSliceNumber", """{"organ_node":9,"organ_id_union":5,"organ":"白沙大桥","bridge_id_slice":"BS1-1#","qr_code":"","url":""}""")
        // The beam posted above sits under organ_id_union 5 and gets no group tab.
        val home = home()
        val beams = home.beamFragment.view!!
        val tabs = beams.findViewById<TabLayout>(R.id.groupTab)
        val list = beams.findViewById<RefreshRecyclerView>(R.id.beamRecycler)
        // Six beams in all: 3 of 清溪大桥 and 2 of 石门中桥, as the tab labels count, plus the one posted
        // above, which only 全部 lists.
        waitUntil { tabs.tabCount == 3 && !list.isRefreshing && list.adappter!!.data.size == 6 }
        assertEquals(listOf("全部", "清溪大桥(3)", "石门中桥(2)"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.searchImg).visibility)

        // Tab 2 is 石门中桥, so the list narrows to its 2 beams; going back to tab 0 shows all 6
        // again.
        tabs.getTabAt(2)!!.select()
        waitUntil { !list.isRefreshing && list.adappter!!.data.size == 2 }
        tabs.getTabAt(0)!!.select()
        waitUntil { !list.isRefreshing && list.adappter!!.data.size == 6 }
        home.findViewById<View>(R.id.searchImg).performClick()
        assertEquals(View.VISIBLE, beams.findViewById<View>(R.id.searchLl).visibility)
        // The search runs over all six beams and keeps one match.
        beams.findViewById<EditText>(R.id.searchEt).setText("QX2")
        beams.findViewById<View>(R.id.searchBtn).performClick()
        waitUntil { !list.isRefreshing && list.adappter!!.data.size == 1 }

        lateinit var item: View
        // A click on a view that has not been laid out does nothing useful, so the first row is
        // awaited until it has a layout.
        waitUntil { list.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.also { item = it }?.isLaidOut == true }
        item.performClick()
        val detail: BeamDetailActivity = next(home)
        assertEquals("https://pm.example/yard/slice?id=3", shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("梁片详情", detail.findViewById<TextView>(R.id.toolbar_title).text.toString())
        detail.findViewById<View>(R.id.ivSearch).performClick()
    }

    @Test
    fun browseJournalByMonthAndDay() {
        // A monthly plan for this month at yard 1 and a daily log for today at yard 2, so each
        // journal page has one entry to show.
        post("UploadYardLogMonth", """{"account_id":1,"yard_id_union":1,"log_time":"$month","remarks":"本月预制T梁40片","extra":[{"bridge_id_union":1,"bridge_id_slice":"QX1-1#","yard_slice_length":"30","yard_slice_type":"T梁"}]}""")
        post("UploadYardLog", """{"account_id":1,"yard_id_union":2,"log_time":"$today","product_record":"浇筑T梁2片","weather":"晴","temperature":"20","windy":"2","humidity":"50","file_name":"","extra":[{"bind":"$today","bridge_id_union":2,"bridge_id_slice":"SM1-1#","concrete":"C50","las_vegas":"$today","model":"$today","mud_jack":"$today","pour":"$today","yard_slice_length":"25","yard_slice_type":"箱梁"}]}""")
        val home = home()
        val plans = home.journal(0)
        waitUntil { shown(plans).contains("本月预制T梁40片") }
        // The plan row shows its yard and the writer's account name next to the remark.
        assertTrue(shown(plans).containsAll(listOf("1号梁场", "测试监理")))
        // A plan's beam line joins bridge, beam number, type and length plus 米, two spaces apart.
        assertTrue(shown(plans).any { it.startsWith("清溪大桥  QX1-1#  T梁  30米") })

        val logs = home.journal(1)
        waitUntil { shown(logs).contains("浇筑T梁2片") }
        assertTrue(shown(logs).containsAll(listOf("2号梁场", "石门中桥", "SM1-1#", "25米")))

        // the calendar marks today; a day picked there goes back as the journal's day
        val journal = home.productionJournalFragment
        // The marks come in after the calendar opens, so [look] keeps running the main looper in
        // 100 ms steps until the set fills; it must then hold only today's day of the month.
        val picked = home.pickDay(-1) { view, marked ->
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); (marked.get(view) as Set<*>).isNotEmpty() }
            assertEquals(setOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked.get(view))
        }
        // getSelTime keeps seconds, so the picked milliseconds are divided by 1000.
        assertEquals(picked / 1000, journal.getSelTime())
        // Nothing was logged for yesterday, so the day list empties.
        waitUntil { !logs.isRefreshing && logs.adappter!!.data.isEmpty() }

        // a day before the yard's start is refused
        journal.onActivityResult(1000, Activity.RESULT_OK, Intent().putExtra("time", 0L))
        assertEquals("请选择施工范围内的日期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun journalDatesFollowTheDevicesZone() {
        // Replaces the Shanghai zone set in fresh() for this test; back() restores the device's
        // zone afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val home = home()
        home.journal(0)
        val dates = home.productionJournalFragment.view!!.findViewById<RecyclerView>(R.id.dateRecycler)
        waitUntil { dates.findViewHolderForAdapterPosition(0) != null }
        // the month list starts with this month, and a day picked in the calendar is taken
        val now = Calendar.getInstance()
        // The month list's first item shows this year and month as counted in UTC; empty texts are
        // dropped before comparing.
        assertEquals(listOf("${now.get(Calendar.YEAR)}年", "${now.get(Calendar.MONTH) + 1}月"),
            texts(dates.findViewHolderForAdapterPosition(0)!!.itemView).filter { it.isNotEmpty() })
        home.journal(1)
        // Picks today; with a zone other than Shanghai the same seconds must still reach the
        // journal.
        val picked = home.pickDay(0)
        assertEquals(picked / 1000, home.productionJournalFragment.getSelTime())
    }

    @Test
    fun aLogWithoutBeamsShowsNoBeamRows() {
        // 86400000 ms is 24 hours, so this is yesterday's date in the default zone.
        val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() - 86400000))
        // Today's log names a beam of 石门中桥, yesterday's has an empty extra list, so switching days
        // must drop the beam rows.
        post("UploadYardLog", """{"account_id":1,"yard_id_union":2,"log_time":"$today","product_record":"浇筑T梁2片","humidity":"50","extra":[{"bind":"$today","bridge_id_union":2,"bridge_id_slice":"SM1-1#","yard_slice_length":"25","yard_slice_type":"箱梁"}]}""")
        post("UploadYardLog", """{"account_id":1,"yard_id_union":1,"log_time":"$yesterday","product_record":"养护","humidity":"50","extra":[]}""")
        val home = home()
        val logs = home.journal(1)
        waitUntil { shown(logs).contains("SM1-1#") }
        home.pickDay(-1)
        // Yesterday's log is shown once its record 养护 appears.
        waitUntil { !logs.isRefreshing && shown(logs).contains("养护") }
        // No row may keep SM1-1# or 石门中桥 from today's log.
        assertEquals(emptyList<String>(), shown(logs).filter { it == "SM1-1#" || it == "石门中桥" })
    }

    @Test
    fun writeDailyYardLog() {
        val home = home()
        val logs = home.journal(1)
        home.productionJournalFragment.view!!.findViewById<View>(R.id.ivAdd).performClick()
        val form: BeamDayReportActivity = next(home)
        // The form fills in the account's yard and construction unit after opening; waiting on the
        // yard name makes sure both are there.
        waitUntil { form.findViewById<TextView>(R.id.projectName).text.toString() == "1号梁场" }
        assertEquals("中铁示例局集团有限公司", form.findViewById<TextView>(R.id.constructionUnitEt).text.toString())
        val row = form.findViewById<ViewGroup>(R.id.addLl).getChildAt(0) as ViewBeamReportDayData
        form.pickBeam(row, "清溪大桥", "QX1-2#", "T梁", R.id.beamTypeTv)
        row.findViewById<EditText>(R.id.beamLengthEt).setText("30")
        // These five date fields are set directly rather than through their pickers.
        listOf(R.id.bzTv, R.id.lmTv, R.id.jzTv, R.id.zlTv, R.id.yjTv).forEach { row.findViewById<TextView>(it).text = today }
        form.findViewById<EditText>(R.id.productionTv).setText("预制T梁2片")
        submit(form)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // single() fails unless exactly one log was stored for today, so a double send would be
        // caught here.
        val stored = rows("QueryYardLog", """{"log_time":"$today"}""").single()
        assertEquals("预制T梁2片", stored["product_record"].asString)
        // The stored log is linked to the account that wrote it.
        assertEquals("测试监理", stored.getAsJsonObject("account_basic")["account_name"].asString)
        val beam = stored.getAsJsonArray("extra")[0].asJsonObject
        // The test types no concrete grade; C50 is stored all the same.
        assertEquals(listOf("清溪大桥", "QX1-2#", "T梁", "30", "C50"),
            listOf("bridge_part_name", "bridge_id_slice", "yard_slice_type", "yard_slice_length", "concrete").map { beam[it].asString })
        // Back on the home screen, the daily list refreshes and shows the new log.
        waitUntil { shown(logs).contains("预制T梁2片") }
    }

    @Test
    fun writeAndEditMonthlyYardPlan() {
        val home = home()
        val plans = home.journal(0)
        home.productionJournalFragment.view!!.findViewById<View>(R.id.ivAdd).performClick()
        val form: BeamMonthReportActivity = next(home)
        waitUntil { form.findViewById<TextView>(R.id.projectName).text.toString() == "1号梁场" }
        val row = form.findViewById<ViewGroup>(R.id.addLl).getChildAt(0) as ViewBeamReportMouthData
        form.pickBeam(row, "石门中桥", "SM1-2#", "箱梁", R.id.typeTv)
        row.findViewById<EditText>(R.id.lengthEt).setText("25")
        form.findViewById<EditText>(R.id.roadReportRemark).setText("本月预制箱梁")
        submit(form)
        // The plan's id is kept so the edit below can be shown to change this row instead of
        // adding a second one.
        val id = rows("QueryYardLogMonth", """{"log_time":"$month"}""").single()["yard_log_month_id"].asInt
        waitUntil { shown(plans).contains("本月预制箱梁") }

        // Lays out the list so that getChildAt(0) has an item view to tap.
        shown(plans)
        plans.recyclerView.getChildAt(0).findViewById<View>(R.id.itemModifyImg).performClick()
        val edit: BeamMonthReportActivity = next(home)
        // The edit opens the same form with its edit title and the stored beam filled in.
        assertEquals("梁场月计划修改", edit.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("SM1-2#", edit.findViewById<TextView>(R.id.beamNoTv).text.toString())
        edit.findViewById<EditText>(R.id.roadReportRemark).setText("本月预制箱梁12片")
        submit(edit)
        val stored = rows("QueryYardLogMonth", """{"log_time":"$month"}""").single()
        // Still one plan this month, under the same id, now with the new remark.
        assertEquals(id, stored["yard_log_month_id"].asInt)
        assertEquals("本月预制箱梁12片", stored["remarks"].asString)
        assertEquals("石门中桥", stored.getAsJsonArray("extra")[0].asJsonObject["bridge_part_name"].asString)
        waitUntil { shown(plans).contains("本月预制箱梁12片") }
    }

    @Test
    fun tabsPagesAndAddFollowTheAccountsRights() {
        // no QR code rights, no monthly plans, daily logs without 新增
        post("UpdatePrivateAction", """{"module_parent_id":1401,"action_detail_list":[]}""")
        post("UpdatePrivateAction", """{"module_parent_id":1404,"action_detail_list":[]}""")
        post("UpdatePrivateAction", """{"module_parent_id":1403,"action_detail_list":[{"action_id":14031,"action_eng":"query","action_chn":"查看"}]}""")
        val home = home()
        val tabs = home.findViewById<SlidingTabLayout>(R.id.tabLayout)
        // Only the journal tab is left, and the search icon of the beam list is hidden.
        assertEquals(listOf("生产日志"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        assertEquals(View.GONE, home.findViewById<View>(R.id.searchImg).visibility)
        val journal = home.productionJournalFragment
        waitUntil { journal.fragments.size == 1 && journal.fragments[0].view != null }
        val radio = journal.view!!.findViewById<RadioGroup>(R.id.radioGroup)
        assertEquals(listOf("日进度"), texts(radio))
        // The only page left is 日进度, reported as view type 1, the index journal() uses for it.
        assertEquals(1, journal.getViewType())
        assertEquals(View.VISIBLE, journal.view!!.findViewById<View>(R.id.dateImg).visibility)
        journal.view!!.findViewById<View>(R.id.ivAdd).performClick()
        // With query rights only, 新增 gives a toast instead of opening a form.
        waitUntil { ShadowToast.getTextOfLatestToast() == "您没有新增权限" }
        assertEquals(null, shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun incompleteFormsAreNotSent() {
        val home = home()
        home.journal(1)
        home.productionJournalFragment.view!!.findViewById<View>(R.id.ivAdd).performClick()
        val day: BeamDayReportActivity = next(home)
        // Waits for the yard name and the weather, so the send tap meets a fully loaded form.
        waitUntil { day.findViewById<TextView>(R.id.projectName).text.isNotBlank() && day.findViewById<ViewWeather>(R.id.myViewWeather).dataReport.isNotEmpty() }
        day.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast())

        home.journal(0)
        home.productionJournalFragment.view!!.findViewById<View>(R.id.ivAdd).performClick()
        val month: BeamMonthReportActivity = next(home)
        waitUntil { month.findViewById<TextView>(R.id.projectName).text.isNotBlank() }
        month.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("至少填写一项信息", ShadowToast.getTextOfLatestToast())
        // Both forms stay open after the refusals.
        assertTrue(!day.isFinishing && !month.isFinishing)
        // Neither refused form left a row on the server.
        assertTrue(rows("QueryYardLog", "{}").isEmpty() && rows("QueryYardLogMonth", "{}").isEmpty())
    }

    /** With no yard to pick the form says so, and a monthly plan is not sent without its yard. */
    @Test
    fun aPlanWithoutAYardIsNotSent() {
        // Keeps the yard row so the finally block can post it back however planWithoutAYard ends.
        val yard = rows("QueryYardLogApp", """{"id":1}""").single()
        post("DelYardLogApp", """{"id":1}""")
        try {
            planWithoutAYard()
        } finally {
            post("UploadYardLogApp", yard.toString())
        }
    }

    private fun planWithoutAYard() {
        val home = home()
        home.journal(0)
        home.productionJournalFragment.view!!.findViewById<View>(R.id.ivAdd).performClick()
        val month: BeamMonthReportActivity = next(home)
        val yard = month.findViewById<TextView>(R.id.projectName)
        // The tip may be shown as the field's text or as its hint, so either one counts.
        waitUntil { month.getString(R.string.beam_report_tip) in listOf(yard.text.toString(), yard.hint?.toString()) }
        month.findViewById<EditText>(R.id.roadReportRemark).setText("本月预制箱梁")
        month.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { answered() }
        // The remark alone is not enough: without a yard the plan is refused and nothing is
        // stored.
        assertEquals("请选择梁场", ShadowToast.getTextOfLatestToast())
        assertTrue(rows("QueryYardLogMonth", "{}").isEmpty())
    }
}
