package com.zenvevel.dataAnalysis

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.dataAnalysis.mvp.ui.activity.MainActivity
import com.github.mikephil.charting.charts.PieChart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StubServer

/** The statistics jobs (数据分析), each started from login and the home screen's entry. */
@RunWith(RobolectricTestRunner::class)
class DataAnalysisTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows (same address, so the app still finds it). */
    @Before
    fun freshServer() {
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /** Home, then its 数据分析 entry, as a user taps it. */
    private fun analysis(): MainActivity {
        val home = start<Activity>(login())
        home.findViewById<View>(R.id.intelligent_beam_rl).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        return start<MainActivity>(shadowOf(home).nextStartedActivity).also { a ->
            waitUntil { a.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount > 0 }
        }
    }

    private fun rows(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    }

    /** The view of a tab's page, once the pager has made it. */
    private fun pageOf(f: Fragment): View {
        waitUntil { f.view != null }
        return f.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits until the views show the texts, then checks them (a mismatch names the text shown). */
    private fun View.shows(vararg want: Pair<Int, String>) {
        runCatching { waitUntil(30000) { want.all { (id, s) -> text(id) == s } } }
        want.forEach { (id, s) -> assertEquals(s, text(id)) }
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

    @Test
    fun measurementProgressBySectionForAMonthAndCumulative() {
        val (year, month) = TimeUtil.getCurrentTime("yyyy-MM").split("-").map { it.toInt() }
        post("UploadProjectSchedule", """{"organ_pid":1,"organ_id_union":3,"organ":"第一施工项目部","organ_order":1,"year":$year,"month":$month,"count_amount":"50.125","completion_amount":"80"}""")
        post("UploadProjectSchedule", """{"organ_pid":1,"organ_id_union":4,"organ":"第二施工项目部","organ_order":2,"year":$year,"month":$month,"count_amount":"30","completion_amount":"40"}""")
        val a = analysis()
        assertEquals(listOf("项目进度", "变更审批"), (0..1).map { a.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(it).text })
        val page = pageOf(a.projectProgressFragment)
        val list = page.findViewById<RefreshRecyclerView>(R.id.myRecycler)
        // this month first
        assertEquals(TimeUtil.getCurrentTime("yyyy-MM"), page.text(R.id.dateTv))
        runCatching { waitUntil(30000) { rows(list.recyclerView).size == 2 } }
        // the page's own total is rounded to two places; the month's sum that follows shows the server's figure
        // (waiting for it keeps that late answer off the cumulative figures below)
        page.shows(R.id.scheduleNumberTv to "80.125", R.id.totalNumberTv to "120", R.id.measurementRateTv to "66.77%")
        // sections by measured amount, each with measured over completed
        assertEquals(listOf(listOf("第二施工项目部", "30", "40", "75%"), listOf("第一施工项目部", "50.125", "80", "62.66%")), rows(list.recyclerView))

        a.pick(page.findViewById(R.id.dateTypeRl), "累计统计")
        assertEquals(View.GONE, page.findViewById<View>(R.id.dateRl).visibility)
        page.shows(R.id.scheduleNumberTv to "2190.13", R.id.totalNumberTv to "2820", R.id.measurementRateTv to "77.66%")
        assertEquals(listOf(listOf("第一施工项目部", "1160.125", "1450", "80.01%"), listOf("第二施工项目部", "650", "820", "79.27%"),
            listOf("第三施工项目部", "380", "550", "69.09%")), rows(list.recyclerView))
    }

    @Test
    fun changeAndApprovalStatisticsOfTheProjectAndOfASection() {
        val a = analysis()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val page = pageOf(a.changeApprovalFragment)
        page.shows(R.id.mainTv to "重大变更", R.id.mainNumberTv to "2800", R.id.ANumberTv to "1000", R.id.BNumberTv to "350", R.id.CTv to "其他变更", R.id.CNumberTv to "50")
        val pie = page.findViewById<PieChart>(R.id.myChart).data.dataSet
        assertEquals(listOf(66.7f, 23.8f, 8.3f, 1.2f), pie.values.map { it.y })
        val list = page.findViewById<RecyclerView>(R.id.myRecycler)
        assertEquals(listOf(
            listOf("变更总数", "7", "个", "2", "个", "重大变更", "2", "个", "较大变更", "2", "个", "一般变更", "1", "个", "其他变更"),
            listOf("变更总金额", "575", "万元", "400", "万元", "重大变更", "135", "万元", "较大变更", "32", "万元", "一般变更", "8", "万元", "其他变更"),
            listOf("批复次数", "4", "个", "批复率", "57.1", "%", "1", "个", "重大变更", "2", "个", "较大变更", "1", "个", "一般变更", "0", "个", "其他变更"),
            listOf("批复金额", "297", "万元", "批复率", "51.7", "%", "160", "万元", "重大变更", "125", "万元", "较大变更", "12", "万元", "一般变更", "0", "万元", "其他变更")
        ), rows(list))

        a.pick(page.findViewById(R.id.sectionLl), "第一施工项目部")
        page.shows(R.id.dateTypeTv to "第一施工项目部", R.id.mainNumberTv to "1200", R.id.ANumberTv to "600", R.id.BNumberTv to "200", R.id.CNumberTv to "0")
        assertEquals(listOf("3", "275", "2", "230"), rows(list).map { it[1] })
        assertEquals(listOf("66.7", "83.6"), rows(list).drop(2).map { it[4] })
    }

    /** A section with no change at all: zero figures and an empty pie, rather than shares of nothing. */
    @Test
    fun sectionWithoutChangesShowsZeros() {
        post("DelChangeManageChange", """{"change_id":"1,2,3"}""")
        val a = analysis()
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val page = pageOf(a.changeApprovalFragment)
        page.shows(R.id.mainNumberTv to "1600")
        a.pick(page.findViewById(R.id.sectionLl), "第一施工项目部")
        page.shows(R.id.mainNumberTv to "0", R.id.ANumberTv to "0", R.id.BNumberTv to "0", R.id.CNumberTv to "0")
        assertEquals(listOf(0f, 0f, 0f, 0f), page.findViewById<PieChart>(R.id.myChart).data.dataSet.values.map { it.y })
        assertEquals(listOf("0", "0", "0", "0"), rows(page.findViewById(R.id.myRecycler)).map { it[1] })
    }

    /** A statistics page whose query right is taken away loses its tab; with neither right the screen closes. */
    @Test
    fun tabsFollowTheAccountsRights() {
        post("UpdatePrivateAction", """{"module_parent_id":82,"action_detail_list":[]}""")
        val a = analysis()
        val tabs = a.findViewById<SlidingTabLayout>(R.id.tabLayout)
        assertEquals(1, tabs.tabCount)
        assertEquals("项目进度", tabs.getTitleView(0).text)

        post("UpdatePrivateAction", """{"module_parent_id":81,"action_detail_list":[]}""")
        // rights are read once a login: log in again, then follow the route past home's own check
        val none = open<MainActivity>(start<Activity>(login()), "/dataAnalysis/HomeActivity")
        waitUntil { none.isFinishing }
        assertEquals(0, none.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount)
    }
}
