package com.zenvevel.progress

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.ScheduleView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.progress.mvp.ui.activity.BridgeImageDetailActivity
import com.zenvevel.progress.mvp.ui.activity.MainActivity
import com.zenvevel.progress.mvp.ui.activity.RoadImageDetailActivity
import com.zenvevel.progress.mvp.ui.activity.TunnelImageDetailActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StubServer

/** The progress dashboards (形象进度), each started from login and the home screen's entry. */
@RunWith(RobolectricTestRunner::class)
class ProgressTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows (same address, so the app still finds it). */
    @Before
    fun freshServer() {
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /** Home, then its 形象进度 entry, as a user taps it. */
    private fun progress(): MainActivity {
        val home = start<Activity>(login())
        home.findViewById<View>(com.ixrato.jianli.R.id.resources_share_rl).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        return start<MainActivity>(shadowOf(home).nextStartedActivity).also { a ->
            waitUntil { a.isFinishing || a.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount > 0 }
        }
    }

    /** The screen a view of [from] opens when tapped. */
    private fun <T : Activity> Activity.tap(v: View): T {
        v.performClick()
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return start(shadowOf(this).nextStartedActivity)
    }

    override fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ScheduleView -> listOf(v.text)
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    }

    private fun list(page: View) = page.findViewById<RefreshRecyclerView>(R.id.myRecycler).recyclerView

    /** The rows of a page's list once it shows [n] of them. */
    private fun rowsOf(page: View, n: Int): List<List<String>> {
        // no request in flight and no loading shown: a list asked again (the key projects once more on their sections' answer) is in too
        runCatching { waitUntil(30000) { rows(list(page)).size == n && answered() && page.rootView.findViewById<View>(R.id.tvLoading)?.isShown != true } }
        return rows(list(page))
    }

    /** The view of a tab's page, once the pager has made it. */
    private fun pageOf(f: Fragment): View {
        waitUntil { f.view != null }
        return f.view!!
    }

    /** The tab pages of a detail screen, by their radio titles. */
    private fun detailPages(a: Activity): Map<String, Fragment> {
        val group = a.findViewById<RadioGroup>(R.id.radioGroup)
        waitUntil { group.childCount > 0 }
        val adapter = a.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentPagerAdapter
        return (0 until group.childCount).associate { (group.getChildAt(it) as RadioButton).text.toString() to adapter.getItem(it) }
    }

    /** Checks the radio tab of a detail screen titled [title]. */
    private fun Activity.tab(title: String) {
        val group = findViewById<RadioGroup>(R.id.radioGroup)
        group.check((0 until group.childCount).first { (group.getChildAt(it) as RadioButton).text == title })
    }

    /** Taps [text] in the single-pick sheet that [open] brings up. */
    private fun Activity.pick(open: View, text: String) {
        open.performClick()
        waitUntil { window.decorView.findViewById<View>(R.id.listView) != null }
        val list = window.decorView.findViewById<RecyclerView>(R.id.listView)
        val row = rows(list).indexOfFirst { text in it }
        list.getChildAt(row).performClick()
        waitUntil { window.decorView.findViewById<View>(R.id.listView) == null }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun bridgeOverviewSumsThePartsOfTheProjectsBridges() {
        val a = progress()
        assertEquals(listOf("桥梁", "隧道", "道路", "重点工程"), (0..3).map { a.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(it).text })
        val page = pageOf(a.bridgeImageFragment)
        // K12+300 and K15+100 of the project; the bridge of another project's section is left out
        assertEquals(listOf(listOf("全线桥梁", "计划(m³)", "1500", "完成(m³)", "900", "查看详情"),
            listOf("下部构造", "计划(m³)", "1000", "完成(m³)", "700", "查看详情"),
            listOf("上部构造", "计划(m³)", "500", "完成(m³)", "200", "查看详情")), rowsOf(page, 3))
    }

    @Test
    fun bridgeDetailByCumulativeMonthWeekAndDay() {
        // a bridge with work logged today, planned on another day of this month and done two months ago
        val today = LocalDate.now()
        val other = if (today.dayOfMonth > 1) today.withDayOfMonth(1) else today.plusDays(1)
        post("UploadBridgeProgress", """{"bridge_part_name":"K20+000小桥","group_id":3,"type_summary":[{"bridge_detail_type":101,"part_type":1,
            "bridge_detail_unit_plan":"200"}],"daily":[{"date":"${today.minusMonths(2)}","bridge_detail_type":101,"bridge_detail_unit_plan":"100","bridge_detail_unit_finish":"60"},
            {"date":"$today","bridge_detail_type":101,"bridge_detail_unit_plan":"8","bridge_detail_unit_finish":"6"},
            {"date":"$other","bridge_detail_type":101,"bridge_detail_unit_plan":"12","bridge_detail_unit_finish":"0"}]}""")
        val a = progress()
        val page = pageOf(a.bridgeImageFragment)
        rowsOf(page, 3)
        val d = a.tap<BridgeImageDetailActivity>(list(page).getChildAt(1).findViewById(R.id.detailBtn))
        assertEquals("下部构造", d.findViewById<TextView>(R.id.title_tv).text.toString())
        val pages = detailPages(d)
        assertEquals(setOf("累计进度", "月进度", "周进度", "日进度"), pages.keys)
        val cumulative = pageOf(pages.getValue("累计进度"))
        val rows = rowsOf(cumulative, 3)
        assertEquals("K12+300大桥", rows[0][0])
        // the substructure parts of the bridge: the volume, then piles and piers by count
        assertTrue(rows[0].containsAll(listOf("下部构造形象进度(混凝土体积m³)", "设计总量", "800", "500", "300", "62.50%",
            "桩基形象进度(根)", "40", "30", "10", "75.00%", "墩柱形象进度(根)")))
        // in total: the design total against all done up to today (the other day's plan left out)
        assertEquals(listOf("200", "66", "134", "33.00%"), rows[2].takeLast(4))
        // the month tab: this month, shown on each bridge
        d.tab("月进度")
        val month = pageOf(pages.getValue("月进度"))
        assertEquals(TimeUtil.getCurrentTime("yyyy-MM"), month.text(R.id.tvMonth))
        val monthRows = rowsOf(month, 3)
        assertEquals(listOf("K12+300大桥", TimeUtil.getCurrentTime("yyyy-MM"), "下部构造形象进度(混凝土体积m³)", "月计划总量"), monthRows[0].take(4))
        // only this month's plan and work: today's and the other day's
        assertEquals(listOf("20", "6", "14", "30.00%"), monthRows[2].takeLast(4))
        // the week tab: weeks of this month, the first one picked
        d.tab("周进度")
        val week = pageOf(pages.getValue("周进度"))
        waitUntil { week.text(R.id.tvWeekDate).startsWith("第1周") }
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.sectionTv).visibility)
        assertEquals(listOf("K12+300大桥", "K15+100中桥", "K20+000小桥"), rowsOf(week, 3).map { it[0] })
        d.tab("日进度")
        val day = pageOf(pages.getValue("日进度"))
        val dayRows = rowsOf(day, 3)
        assertTrue("当日完成" in dayRows[0])
        // today's plan and work only
        assertEquals(listOf("K20+000小桥", today.toString()), dayRows[2].take(2))
        assertEquals(listOf("8", "6", "2", "75.00%"), dayRows[2].takeLast(4))
    }

    @Test
    fun tunnelOverviewChartsEachLocationType() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val page = pageOf(a.tunnelImageFragment)
        // both ends of 青山隧道: excavation 600 of 1200 on an axis rounded up to 2000
        runCatching { waitUntil(30000) { page.text(R.id.number_5) == "2000" } }
        assertEquals(listOf("400", "800", "1200", "1600", "2000"), listOf(R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5).map { page.text(it) })
        assertEquals("1200", page.findViewById<ScheduleView>(R.id.schedule_plan_3).text)
        assertEquals("600  50%", page.findViewById<ScheduleView>(R.id.schedule_finish_3).text)
        assertEquals("150  13%", page.findViewById<ScheduleView>(R.id.schedule_finish_5).text)
        assertEquals(30.0, page.findViewById<ScheduleView>(R.id.schedule_finish_3).value, 0.01)
    }

    @Test
    fun tunnelDetailListsEachTunnelEndByLocationType() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val page = pageOf(a.tunnelImageFragment)
        val d = a.tap<TunnelImageDetailActivity>(page.findViewById(R.id.detail_btn))
        val pages = detailPages(d)
        assertEquals(setOf("累计进度", "月进度", "周进度", "日进度"), pages.keys)
        val rows = rowsOf(pageOf(pages.getValue("累计进度")), 2)
        assertEquals(listOf("青山隧道(进口)", "青山隧道(出口)"), rows.map { it[0] })
        assertTrue(rows[0].containsAll(listOf("开挖(m)", "600", "420", "180", "70.00%")))
    }

    @Test
    fun roadOverviewBarsTheProjectTotals() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 2
        val page = pageOf(a.roadImageFragment)
        val rv = page.findViewById<RecyclerView>(R.id.myRecycler)
        runCatching { waitUntil(30000) { rows(rv).size == 2 } }
        // 35000 of earthwork is the largest figure: the axis goes to 40000
        assertEquals("40000", page.text(R.id.number_5))
        assertEquals(listOf(listOf("路基土方(m³)", "35000", "21000 60.0%"), listOf("路面基层(m²)", "14000", "2000 14.29%")), rows(rv))
    }

    @Test
    fun roadDetailListsTheRoadPartsOfTheSections() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 2
        val page = pageOf(a.roadImageFragment)
        val d = a.tap<RoadImageDetailActivity>(page.findViewById(R.id.detailBtn))
        val pages = detailPages(d)
        // the road parts of the project's sections, each with its items
        val rows = rowsOf(pageOf(pages.getValue("累计进度")), 2)
        assertEquals(listOf("K10+000-K12+000路基", "K16+000-K18+000路基"), rows.map { it[0] })
        assertEquals(listOf("路基土方(m³)", "设计总量", "实际完成", "未完成", "完成比例", "20000", "12000", "8000", "60.00"), rows[0].subList(1, 10))
    }

    @Test
    fun keyProjectsByTypeAndSection() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 3
        val page = pageOf(a.keyProjectsFragment)
        assertEquals("重点桥梁", page.text(R.id.bid_tv))
        val rows = rowsOf(page, 2)
        assertEquals(listOf("K12+300大桥", "进行中", "标段", "第一施工项目部", "编号", "K12-K15", "工序", "整体", "数量", "1座",
            "计划时间", "2026-03-01一2027-06-30", "完成时间", "2026-12-10", "备注", "跨河主桥"), rows[0])
        assertEquals("已完成", rows[1][1])
        a.pick(page.findViewById(R.id.btn_bid), "重点梁场")
        runCatching { waitUntil { rows(list(page)).firstOrNull()?.firstOrNull() == "1号预制梁场" } }
        assertEquals(listOf("1号预制梁场", "已逾期"), rowsOf(page, 1)[0].take(2))
        a.pick(page.findViewById(R.id.btn_bid), "重点隧道")
        runCatching { waitUntil(30000) { rows(list(page)).firstOrNull()?.firstOrNull() == "青山隧道(进口)" } }
        assertEquals(listOf("青山隧道(进口)", "已逾期", "标段", "第一施工项目部", "里程", "K20+100-K21+300"), rowsOf(page, 1)[0].take(6))
    }

    /** The bridge detail of one part lists its parts only; the title picks another part (上部构造 leaves out 预制板). */
    @Test
    fun bridgeDetailTitleSwitchesThePart() {
        val a = progress()
        val page = pageOf(a.bridgeImageFragment)
        rowsOf(page, 3)
        val d = a.tap<BridgeImageDetailActivity>(list(page).getChildAt(0).findViewById(R.id.detailBtn))
        assertEquals("全线桥梁", d.findViewById<TextView>(R.id.title_tv).text.toString())
        val cumulative = pageOf(detailPages(d).getValue("累计进度"))
        val titles = { rowsOf(cumulative, 2)[0].filter { it.contains("形象进度") } }
        assertEquals(listOf("全线桥梁形象进度(混凝土体积m³)", "下部构造形象进度(混凝土体积m³)", "上部构造形象进度(混凝土体积m³)"), titles())
        d.pick(d.findViewById(R.id.title_tv), "上部构造")
        assertEquals("上部构造", d.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(listOf("上部构造形象进度(混凝土体积m³)", "梁板架设形象进度(片)"), titles())
    }

    /** A tunnel without a location type shows it empty, also in a row that showed another tunnel before (the list asked again for a section). */
    @Test
    fun tunnelWithoutALocationTypeShowsItEmpty() {
        val a = progress()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val d = a.tap<TunnelImageDetailActivity>(pageOf(a.tunnelImageFragment).findViewById(R.id.detail_btn))
        val cumulative = pageOf(detailPages(d).getValue("累计进度"))
        rowsOf(cumulative, 2)
        // a tunnel of the second section, without 仰拱回填 (type 5)
        post("UploadTunnelProgress", """{"tunnel_part_name":"红岩隧道","tunnel_io":"1","group_id":4,"type_progress":[{"location_type":1,"length":"20"},
            {"location_type":3,"length":"600"},{"location_type":4,"length":"600"}]}""")
        d.pick(cumulative.findViewById(R.id.rlSection), "第二施工项目部")
        assertEquals("红岩隧道(进口)", rowsOf(cumulative, 1)[0][0])
        val row = list(cumulative).getChildAt(0)
        assertEquals(listOf("", "", "", ""), listOf(R.id.totalNumberTv_5, R.id.actualNumberTv_5, R.id.incompleteTv_5, R.id.actualProportionTv_5).map { row.text(it) })
    }

    /** All sections: the rows of the account's node and below (not those of other projects); a picked section: its own rows. */
    @Test
    fun sectionPickerNarrowsTheListToTheSection() {
        post("UploadBridgeProgress", """{"bridge_part_name":"K30+000互通桥","group_id":2,"group_name":"第一监理部","type_summary":[]}""")
        val a = progress()
        val d = a.tap<BridgeImageDetailActivity>(pageOf(a.bridgeImageFragment).let { rowsOf(it, 3); list(it).getChildAt(0).findViewById(R.id.detailBtn) })
        val cumulative = pageOf(detailPages(d).getValue("累计进度"))
        assertEquals(listOf("K12+300大桥", "K15+100中桥", "K30+000互通桥"), rowsOf(cumulative, 3).map { it[0] })
        d.pick(cumulative.findViewById(R.id.rlSection), "第一施工项目部")
        assertEquals("第一施工项目部", cumulative.text(R.id.tvSection))
        assertEquals(listOf("K12+300大桥", "K15+100中桥"), rowsOf(cumulative, 2).map { it[0] })
        d.pick(cumulative.findViewById(R.id.rlSection), "全部标段")
        assertEquals(3, rowsOf(cumulative, 3).size)
    }

    /** Tabs follow the account's rights: no tunnel right, no tunnel tab; one key-project right keeps the key projects tab. */
    @Test
    fun tabsFollowTheRights() {
        for (id in listOf(702, 704, 705)) post("UpdatePrivateAction", """{"module_parent_id":$id,"action_detail_list":[]}""")
        val a = progress()
        val tabs = a.findViewById<SlidingTabLayout>(R.id.tabLayout)
        assertEquals(listOf("桥梁", "道路", "重点工程"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text })
    }
}
