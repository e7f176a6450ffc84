/*
 * Drives the BIM map module under Robolectric: after login, the main screen's map entry opens a
 * HomeActivity whose BimMainFragment, tagged BIMCONTENT, puts one marker on the map per project
 * unit. Tests tap those markers, the unit drawer and the schedule page, or open BimActivity, the
 * model viewer built on UnityPlayer. Every message the viewer sends to Unity is recorded in
 * UnityPlayer.MESSAGES and checked with sent(), and Unity's calls back are played by calling
 * _ExecuteCommand. Figures that depend on today's date are checked against sums over the seeded
 * entries that fall inside the range the pop-up shows.
 */
package com.zenvevel.bim

import android.app.Activity
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.github.mikephil.charting.charts.BarChart
import com.ixrato.jianli.ServerTest
import com.unity3d.player.UnityPlayer
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.ui.activity.BimActivity
import com.zenvevel.bim.mvp.ui.activity.HomeActivity
import com.zenvevel.bim.mvp.ui.fragment.BimMainFragment
import com.zenvevel.common.widget.CircleProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The BIM jobs (BIM 地图), each started from login and the home screen's map entry. */
@RunWith(RobolectricTestRunner::class)
class BimTest : ServerTest() {

    /**
     * Cleared before each test so that sent() sees only this test's messages.
     */
    @Before
    fun clearUnity() = UnityPlayer.MESSAGES.clear()

    /** Home, then its BIM map entry (the account holds the BIM_GIS right). */
    private fun bimHome(): HomeActivity {
        // The login screen leads to the main screen, whose map entry starts the BIM home screen.
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.enter_mapView).performClick()
        return next(main)
    }

    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    private fun HomeActivity.map(): BimMainFragment {
        // The map fragment is found by its tag, and its view may come only after the activity has
        // started.
        val f = supportFragmentManager.findFragmentByTag("BIMCONTENT") as BimMainFragment
        waitUntil { f.view != null }
        return f
    }

    private fun BimMainFragment.markers(): List<Marker> {
        val map = requireView().findViewById<MapView>(R.id.myMapView).map
        // Four units are seeded and the map shows their markers once they load, so the wait is for
        // exactly four.
        waitUntil { map.mapScreenMarkers.size == 4 }
        return map.mapScreenMarkers
    }

    /** Taps the unit's marker (what the map reports to its listener) and opens its BIM model. */
    private fun viewer(unit: String): BimActivity {
        val home = bimHome()
        val map = home.map()
        // onMarkerClick is called directly with the marker whose object is the named unit, as the
        // map would on a tap.
        map.onMarkerClick(map.markers().first { (it.`object` as ProjectUnitEntity).project_unit_name == unit })
        map.requireView().findViewById<View>(R.id.bimDetailRl).performClick()
        val bim = next<BimActivity>(home)
        bim._ExecuteCommand("6") // Unity: the scene has loaded
        return bim
    }

    /**
     * Each recorded entry holds the message at index 2.
     */
    private fun sent(message: String) = UnityPlayer.MESSAGES.any { it[2] == message }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lays the list out at 1080 by 6000 px so its rows exist, then gives each row's texts as one
     * list.
     */
    private fun rows(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    }

    /**
     * Unlike BeamTest's, this skips hidden views and their children, reads CircleProgress's text,
     * and drops empty strings, so a row compares as only what it shows.
     */
    override fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is CircleProgress -> listOf(v.text)
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row of a pick dialog showing [text]. */
    private fun Activity.pick(text: String) {
        // Searches from the last child back, so a dialog laid over the page is found first; the
        // click then goes to the nearest ancestor with a listener.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitUntil { find(window.decorView) != null }
        var v = find(window.decorView)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun FragmentActivity.dialog(tag: String): View {
        // A dialog fragment gets its view only after it is shown, so its tag is polled until the
        // view exists.
        waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun mapShowsUnitsAndSwitchesType() {
        val map = bimHome().map()
        val byName = map.markers().associateBy { (it.`object` as ProjectUnitEntity).project_unit_name }
        map.onMarkerClick(byName.getValue("一号隧道"))
        val v = map.requireView()
        // The pile range is shown as its two ends joined by "——".
        assertEquals(listOf("一号隧道", "K1+200——K2+400", "1200米"), listOf(v.text(R.id.projectNameTv), v.text(R.id.pileTv), v.text(R.id.lengthTv)))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.bimDetailRl).visibility)
        // a girder yard has no pile range; the road unit has no BIM model
        map.onMarkerClick(byName.getValue("一号梁场"))
        assertEquals(View.GONE, v.findViewById<View>(R.id.bridgeRl).visibility)
        map.onMarkerClick(byName.getValue("路基一标段"))
        assertEquals(View.GONE, v.findViewById<View>(R.id.bimDetailRl).visibility)
        val aMap = v.findViewById<MapView>(R.id.myMapView).map
        // The same button switches the map to satellite and back to normal.
        v.findViewById<View>(R.id.hotMapImg).performClick()
        assertEquals(AMap.MAP_TYPE_SATELLITE, aMap.mapType)
        v.findViewById<View>(R.id.hotMapImg).performClick()
        assertEquals(AMap.MAP_TYPE_NORMAL, aMap.mapType)
    }

    @Test
    fun drawerPicksUnitsBySectionAndName() {
        val home = bimHome()
        val map = home.map()
        map.requireView().findViewById<View>(R.id.titleProjectSelect).performClick()
        val drawer = home.findViewById<View>(R.id.endFrame)
        val list = drawer.findViewById<RecyclerView>(R.id.myRecyclerView)
        // All four units are listed before a section is picked.
        waitUntil { rows(list).size == 4 }
        drawer.findViewById<View>(R.id.tvSection).performClick()
        home.pick("第一施工项目部")
        // The section 第一施工项目部 holds three of the four units, listed in this order.
        waitUntil { rows(list).size == 3 }
        assertEquals(listOf("一号隧道", "清水河大桥", "一号梁场"), rows(list).map { it[0] })
        drawer.findViewById<View>(R.id.btnSearch).performClick()
        // The search starts on the keyboard's search action, not on a button; "桥" matches one
        // unit, shown with its name and BIM.
        drawer.findViewById<EditText>(R.id.searchTv).apply { setText("桥") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows(list).size == 1 }
        assertEquals(listOf("清水河大桥", "BIM"), rows(list)[0])
        list.getChildAt(0).performClick()
        waitUntil { map.requireView().text(R.id.projectNameTv) == "清水河大桥" }
        // cancelling the search brings back the section's units
        drawer.findViewById<View>(R.id.btnSearchCancel).performClick()
        // Cancelling the search brings back the three units of the picked section.
        assertEquals(3, rows(list).size)
    }

    @Test
    fun totalScheduleSumsEveryKind() {
        val map = bimHome().map()
        map.requireView().findViewById<View>(R.id.titleScheduleImg).performClick()
        // The schedule page is a child fragment of the map fragment, so it is looked up in that
        // fragment's child manager.
        val page = map.childFragmentManager.let { fm ->
            waitUntil { fm.findFragmentByTag("totalScheduleFragment")?.view != null }
            fm.findFragmentByTag("totalScheduleFragment")!!.requireView()
        }
        val list = page.findViewById<RecyclerView>(R.id.scheduleRecycler)
        waitUntil { rows(list).size == 4 }
        // Each row gives a kind with its planned and finished figures, in this order.
        assertEquals(listOf(listOf("上导", "40", "30"), listOf("仰拱", "1200", "600"), listOf("二衬", "1200", "500"), listOf("仰拱回填", "1200", "150")), rows(list))
        page.findViewById<View>(R.id.scheduleRb2).performClick()
        waitUntil { page.text(R.id.yardPlanTv).isNotEmpty() }
        // The girder tab shows the yards' pieces: 74 of 100 finished.
        assertEquals("计划：100片 完成：74片", page.text(R.id.yardPlanTv) + " " + page.text(R.id.yardFinishTv))
        page.findViewById<View>(R.id.scheduleRb3).performClick()
        waitUntil { rows(list).size == 2 }
        // The road tab gives each figure followed by its unit.
        assertEquals(listOf(listOf("路基土方", "35000", "m³", "21000", "m³"), listOf("路面基层", "14000", "m²", "2000", "m²")), rows(list))
        page.findViewById<View>(R.id.scheduleRb1).performClick()
        waitUntil { rows(list).isNotEmpty() }
        // The bridge tab lists the whole bridge first.
        assertEquals("全桥", rows(list)[0][0])
    }

    @Test
    fun viewerLoadsTheUnitAndSwitchesParts() {
        val bim = viewer("一号隧道")
        waitUntil { bim.findViewById<TextView>(R.id.TitleTv2).text == "一号隧道(进口)" }
        assertEquals("一号隧道", bim.findViewById<TextView>(R.id.TitleTv).text)
        // The viewer asks Unity for the entrance part once the scene has loaded.
        assertTrue(sent("3000#@1#@2"))
        bim.findViewById<View>(R.id.TitleLl2).performClick()
        bim.pick("一号隧道(出口)")
        assertEquals("一号隧道(出口)", bim.findViewById<TextView>(R.id.TitleTv2).text)
        // Picking the exit sends the same kind of message, changed only in its last field.
        assertTrue(sent("3000#@1#@3"))
    }

    @Test
    fun partProgressPopUp() {
        val bim = viewer("一号隧道")
        waitUntil { sent("3000#@1#@2") }
        bim.findViewById<View>(R.id.countImg).performClick()
        val pop = bim.dialog("bimDialogFragment")
        val list = pop.findViewById<RecyclerView>(R.id.myRecycler)
        // in total: the top heading of the entrance part, 10 of 20 m
        waitUntil { rows(list).size == 1 }
        // 10 of 20 m done gives 50.0%.
        assertEquals(listOf("50.0%", "计划：", "20", "米", "实际：", "10", "米"), rows(list)[0])
        // by dates (from the month's first day to today): the top heading's entries of those days
        pop.findViewById<View>(R.id.progress_chart_rb3).performClick()
        waitUntil { rows(list).size == 4 }
        val days = mapOf("2026-10-12" to 7, "2026-11-16" to 4, "2026-12-08" to 3)
        // Only the entries whose dates lie in the range the pop-up shows are summed; yyyy-MM-dd
        // strings sort like the dates, so a plain string range works. If only the entry counted 3
        // lies in range, row 0 must show "3".
        assertEquals(days.filterKeys { it in pop.text(R.id.progress_chart_begin_time)..pop.text(R.id.progress_chart_end_time) }.values.sum().toString(), rows(list)[0][2])
    }

    /** The pop-up's figures by week or by dates are those of the part's entries dated in that week or those dates. */
    @Test
    fun partProgressOfTheAskedWeekOrDates() {
        // the exit's top heading: 10 m planned and 4 done in this month's first week, 10 and 8 in its second
        val monday = LocalDate.now().with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))
        post("UpdateTunnelProgress", """{"tunnel_id":3,"daily":[{"date":"$monday","location_type":1,"length":"10","length_finish":"4"},
            {"date":"${monday.plusWeeks(1)}","location_type":1,"length":"10","length_finish":"8"}]}""")
        val bim = viewer("一号隧道")
        waitUntil { sent("3000#@1#@2") }
        bim.findViewById<View>(R.id.TitleLl2).performClick()
        bim.pick("一号隧道(出口)")
        bim.findViewById<View>(R.id.countImg).performClick()
        val pop = bim.dialog("bimDialogFragment")
        val list = pop.findViewById<RecyclerView>(R.id.myRecycler)
        waitUntil { rows(list).size == 1 }
        pop.findViewById<View>(R.id.progress_chart_rb2).performClick()
        waitUntil { rows(list).size == 4 }
        // 4 of 10 m is 40.0%.
        val first = listOf("40.0%", "计划：", "10", "米", "实际：", "4", "米")
        assertEquals(first, rows(list)[0])
        pop.findViewById<View>(R.id.weekTv).performClick()
        val weeks = bim.supportFragmentManager.findFragmentByTag("bimDialogFragment")!!.childFragmentManager.let { fm ->
            waitUntil { fm.findFragmentByTag("singlePickDialog")?.view != null }
            fm.findFragmentByTag("singlePickDialog")!!.requireView().findViewById<RecyclerView>(R.id.listView)
        }
        // The week list is a pick dialog inside the pop-up; its second week's row is found by the
        // label, in which substring(5) drops the "yyyy-" of both ends.
        weeks.getChildAt(rows(weeks).indexOfFirst { "第2周（${monday.plusWeeks(1).toString().substring(5)} 至 ${monday.plusWeeks(1).plusDays(6).toString().substring(5)}）" in it }).performClick()
        waitUntil { rows(list)[0] != first }
        // The second week's entry: 8 of 10 m is 80.0%.
        assertEquals(listOf("80.0%", "计划：", "10", "米", "实际：", "8", "米"), rows(list)[0])
        // by dates (from the month's first day to today): what the entries of those days did
        pop.findViewById<View>(R.id.progress_chart_rb3).performClick()
        // By dates only the entries inside the shown range count; index 5 of row 0 is the actual
        // figure.
        val done = mapOf(monday to 4, monday.plusWeeks(1) to 8).filterKeys { "$it" in pop.text(R.id.progress_chart_begin_time)..pop.text(R.id.progress_chart_end_time) }
        waitUntil { rows(list)[0][5] == done.values.sum().toString() }
    }

    @Test
    fun girderYardPlanVersusActual() {
        val bim = viewer("一号梁场")
        // The viewer asks Unity to load the yard.
        waitUntil { sent("4000#@3") }
        // A yard has only one part, so the part switch is hidden.
        assertEquals(View.GONE, bim.findViewById<View>(R.id.TitleLl2).visibility)
        bim.findViewById<View>(R.id.countImg).performClick()
        val pop = bim.dialog("bimGirderDialogFragment")
        val chart = pop.findViewById<BarChart>(R.id.myBarChart)
        val days = mapOf("2026-10-15" to (40f to 36f), "2026-11-15" to (40f to 30f), "2026-12-10" to (20f to 8f))
        // Plan and finish are summed over the entries whose dates lie in the pop-up's range, and
        // the chart's two bars must show those sums.
        val inRange = days.filterKeys { it in pop.text(R.id.progress_chart_begin_time)..pop.text(R.id.progress_chart_end_time) }.values
        waitUntil { chart.data != null }
        assertEquals(listOf(inRange.sumOf { it.first.toDouble() }.toFloat(), inRange.sumOf { it.second.toDouble() }.toFloat()), bars(chart))
        pop.findViewById<View>(R.id.progress_chart_rb2).performClick()
        // The week tab's bars here are the 100 planned and 74 finished pieces that the schedule
        // page shows.
        waitUntil { bars(chart) == listOf(100f, 74f) }
        assertEquals("74.0%", pop.findViewById<CircleProgress>(R.id.progress_chart_progress).text)
    }

    /** Another girder yard picked in the title: the count pop-up shows that yard's pieces, of its own stage. */
    @Test
    fun girderCountOfThePickedYard() {
        // A second yard of another stage; its id 15 is the one the progress row below and the
        // Unity message use.
        post("UploadProjectUnit", """{"organ_id_union":3,"project_unit_stage_id":2,"project_unit_name":"二号梁场","project_unit_type":3,"organ_node":2,"is_show":"0","is_bim":"1"}""")
        post("UploadYardProgress", """{"project_unit_id":15,"project_unit_stage_id":2,"yard_date":"${LocalDate.now()}","yard_piece_plan":"12","yard_piece_finish":"5"}""")
        val bim = viewer("一号梁场")
        waitUntil { sent("4000#@3") }
        bim.findViewById<View>(R.id.TitleLl).performClick()
        bim.pick("二号梁场")
        // Picking the new yard makes the viewer load it by id 15.
        assertTrue(sent("4000#@15"))
        bim.findViewById<View>(R.id.countImg).performClick()
        val chart = bim.dialog("bimGirderDialogFragment").findViewById<BarChart>(R.id.myBarChart)
        // A timeout is let pass here so that the delete below still runs; the assertion on the
        // bars then decides the test.
        runCatching { waitUntil { chart.data != null } }
        post("DelYardProgress", """{"yard_id":4}""") // the yards' total (totalScheduleSumsEveryKind) stays as it was
        assertEquals(listOf(12f, 5f), bars(chart))
    }

    private fun bars(chart: BarChart) = chart.data.getDataSetByIndex(0).values.map { it.y }

    /** Unity's calls back: login endpoint, account, a picked bridge part, the eye switch and leaving (which ends the process). */
    @Test
    fun unityCommandsOfTheViewer() {
        val bim = viewer("清水河大桥")
        waitUntil { sent("2000#@2") }
        bim._ExecuteCommand("0")
        // Command 0 is answered with the login endpoint.
        assertTrue(sent("10#@https://build.example/GZJL"))
        bim._ExecuteCommand("1")
        // Command 1 is answered with the account's user id and platform 4 as JSON.
        assertTrue(UnityPlayer.MESSAGES.last()[2].matches(Regex("""3#@\{"userid":"\w+","platform":4}""")))
        bim._ExecuteCommand("7#@2")
        assertTrue(sent("2002#@2"))
        // A picked bridge part makes the viewer send a message and show its panel.
        assertEquals(View.VISIBLE, bim.findViewById<View>(R.id.myRl).visibility)
        bim.findViewById<View>(R.id.eyeImg).performClick()
        bim.findViewById<View>(R.id.eyeImg).performClick()
        // Two taps on the eye send 0 and then 1, the last two such messages.
        assertEquals(listOf("2001#@0", "2001#@1"), UnityPlayer.MESSAGES.map { it[2] }.filter { it.startsWith("2001") }.takeLast(2))
        // another unit of the same kind: its part is loaded
        bim.findViewById<View>(R.id.TitleLl).performClick()
        bim.pick("小河中桥")
        waitUntil { bim.findViewById<TextView>(R.id.TitleTv2).text == "小河中桥" }
        // A unit of the same kind loads its own part, here under id 14.
        assertTrue(sent("2000#@14"))
        bim._ExecuteCommand("10102")
        assertTrue(bim.isFinishing)
        // The process is killed only once the finished viewer's screens are destroyed, so they are
        // torn down before that is checked.
        destroyScreens()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /** Bridge part progress: in total the whole bridge's volume; by week or by dates the parts, without precast slabs (type 14). */
    @Test
    fun bridgeProgressByTotalWeekAndDates() {
        val bim = viewer("清水河大桥")
        waitUntil { sent("2000#@2") }
        bim.findViewById<View>(R.id.countImg).performClick()
        val pop = bim.dialog("bimDialogFragment")
        val list = pop.findViewById<RecyclerView>(R.id.myRecycler)
        waitUntil { rows(list).size == 1 }
        // In total the whole bridge: 300 of 300 m³ is 100.0%.
        assertEquals(listOf("100.0%", "计划：", "300", "m³", "实际：", "300", "m³"), rows(list)[0])
        pop.findViewById<View>(R.id.progress_chart_rb2).performClick()
        waitUntil { rows(list).size == 2 }
        // The week label holds both ends of the week as MM-dd.
        assertTrue(pop.text(R.id.weekTv).matches(Regex("""第1周（\d\d-\d\d 至 \d\d-\d\d）""")))
        // the piles of the entries dated in this month's first week
        val monday = LocalDate.now().with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))
        // Only the entries dated from the first Monday to the Sunday after it count for 第1周; their
        // piles are summed and compared with the row's plan figure.
        val piles = mapOf("2026-10-12" to 20, "2026-11-16" to 16, "2026-12-08" to 12).filterKeys { LocalDate.parse(it) in monday..monday.plusDays(6) }
        assertEquals(piles.values.sum().toString(), rows(list)[0][2])
        pop.findViewById<View>(R.id.progress_chart_rb1).performClick()
        waitUntil { rows(list).size == 1 }
        // Back to the total and then by dates, the list goes from one row to two again.
        pop.findViewById<View>(R.id.progress_chart_rb3).performClick()
        waitUntil { rows(list).size == 2 }
    }
}
