/*
 * Robolectric tests that drive the pay approval module. Each test logs in, waits for the main
 * screen's pay entry, opens the module and reads the to-do, in-progress and done lists of its tabs
 * as lists of row texts. Opening a row leads to a detail screen with an approval trail, and from
 * there to a form that approves or rejects; the tests then check that the trail and the lists
 * reload. Screens that are started are collected in screens, so the @After hook can unregister
 * them and their fragments from the EventBus. Other tests end the session on the server, stop the
 * server, or re-create the screen, to check how failed and late answers are handled.
 */
package com.zenvevel.meter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.ixrato.jianli.ServerTest
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.meter.mvp.ui.activity.ApproveDealActivity
import com.zenvevel.meter.mvp.ui.activity.ApproveDetailActivity
import com.zenvevel.meter.mvp.ui.fragment.MeasurePayFragment
import com.zenvevel.meter.mvp.ui.fragment.PayDealFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.simple.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import io.reactivex.plugins.RxJavaPlugins
import standin.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The pay approval jobs (计量支付), each started from login and the home screen's pay entry. */
@RunWith(RobolectricTestRunner::class)
class MeterTest : ServerTest() {

    /**
     * The application context, used to read the signed-in user's stored UserId.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test starts from the stand-in's starting rows (same address, so the app still finds it). */
    @Before
    fun freshServer() {
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /**
     * payHome, openRow and turn add to this list; the approval forms are not added.
     */
    private val screens = mutableListOf<FragmentActivity>()

    /** Screens of a test stay registered on the static EventBus: drop them so that a later post reaches its own test's only. */
    @After
    fun unregister() = screens.forEach { a ->
        (listOf<Any>(a) + a.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }).forEach { EventBus.getDefault().unregister(it) }
    }

    /** Home shows the pay entry once the pay service knows the user; tapping it opens the module. */
    private fun payHome(): FragmentActivity {
        val main = start<Activity>(login())
        waitUntil { main.findViewById<View>(R.id.resources_pay_rl).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.clPay).performClick()
        return next<FragmentActivity>(main).also { screens += it }
    }

    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** The list page of a tab: 0 to do, 1 in progress, 2 done. */
    private fun FragmentActivity.page(i: Int): PayDealFragment =
        supportFragmentManager.fragments.filterIsInstance<MeasurePayFragment>().single().childFragmentManager.fragments.filterIsInstance<PayDealFragment>()[i]

    private fun FragmentActivity.tab(id: Int, i: Int): RefreshRecyclerView {
        // Checking the radio button switches the tab. The returned list may still be loading, so
        // callers wait for it with waitRows.
        findViewById<RadioButton>(id).performClick()
        return page(i).view!!.findViewById(R.id.listView)
    }

    private fun rows(list: RefreshRecyclerView): List<List<String>> {
        val rv = list.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        // Unlike the material lists, no end-of-list row is dropped here and the item animator is
        // kept.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    private fun waitRows(list: RefreshRecyclerView, n: Int) = waitUntil { !list.isRefreshing && rows(list).size == n }

    /** Opens the detail of the row showing [section]. */
    private fun openRow(home: Activity, list: RefreshRecyclerView, section: String): ApproveDetailActivity {
        val i = rows(list).indexOfFirst { section in it }
        check(i >= 0) { "no row of $section" }
        // The row index is used as the child index, which matches while no blank child comes
        // before the row.
        list.recyclerView.getChildAt(i).performClick()
        val detail = next<ApproveDetailActivity>(home).also { screens += it }
        // The detail fills only after its answer arrives, so the project name is waited for before
        // anything is read.
        waitUntil { detail.text(R.id.tvProName).isNotEmpty() }
        return detail
    }

    /** Turns the screen: the system re-creates it, and the new one takes the gone one's place in [screens]. */
    private fun turn(home: FragmentActivity): FragmentActivity = recreate(home).also { screens -= home; screens += it }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun trail(detail: Activity) = texts(detail.findViewById<View>(R.id.listViewProcess).also {
        // An unspecified height lets the trail list take all the height its steps need, so every
        // step is laid out and read.
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        it.layout(0, 0, 1080, it.measuredHeight)
    })

    @Test
    fun browsesItemsToDoInProgressAndDone() {
        val home = payHome()
        assertTrue("计量支付" in texts(home.findViewById(R.id.tabLayout)))
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        assertEquals(listOf("示例高速公路工程", "待审批", "第二合同段", "2", "李工", "2024-06-03", "总监理工程师-测试监理", "2024-06-04 09:15:00"),
            rows(wait)[1].filter { !it.endsWith("：") })
        val deal = home.tab(R.id.rbDeal, 1)
        waitRows(deal, 1)
        assertTrue(rows(deal)[0].containsAll(listOf("建设单位审核中", "建设单位-赵总", "2024-04-04 11:30:00")))
        val done = home.tab(R.id.rbDone, 2)
        waitRows(done, 1)
        assertTrue(rows(done)[0].containsAll(listOf("已完成", "2024-03-06 15:45:00")))
        // A done row carries no current-node label.
        assertFalse("当前节点：" in rows(done)[0])
        // a finished item opens without the approve action
        val detail = openRow(home, done, "第二合同段")
        assertFalse(detail.shown(R.id.tvRight))
        assertTrue(trail(detail).containsAll(listOf("审批意见：金额有误，请核对", "已打回")))
    }

    @Test
    fun detailShowsThePeriodAndItsTrail() {
        val home = payHome()
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        val detail = openRow(home, wait, "第二合同段")
        // The previous total of 2150000.00 plus this period's 1200000.00 gives 3350000.00.
        assertEquals(listOf("示例高速公路工程", "第二合同段", "第2期计量", "2", "示例路桥有限公司", "2150000.00元", "1200000.00元", "3350000.00元"),
            listOf(R.id.tvProName, R.id.tvSectionName, R.id.tvLimitName, R.id.tvLimitNumber, R.id.tvUnitName,
                R.id.tvLastTotalPay, R.id.tvCurrentPay, R.id.tvCurrentTotalPay).map { detail.text(it) })
        assertEquals("去审批", detail.text(R.id.tvRight))
        assertTrue(detail.shown(R.id.tvRight))
        // The first step shows approver, status, opinion and time. The step still waiting shows
        // only approver and status.
        assertEquals(listOf("审批人：施工单位-李工", "已审核", "审批意见：本期计量资料齐全", "2024-06-03 08:30:00", "审批人：总监理工程师-测试监理", "待审核"),
            trail(detail))
    }

    @Test
    fun approvingStoresTheStepAndReloadsDetailAndLists() {
        val home = payHome()
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        val detail = openRow(home, wait, "第二合同段")
        detail.findViewById<View>(R.id.tvRight).performClick()
        val deal = next<ApproveDealActivity>(detail)
        assertEquals("审批处理", deal.title)
        // the account has no signature on the pay server: the tip shows instead
        assertTrue(deal.shown(R.id.tvSignTip))
        assertFalse(deal.shown(R.id.imgSign))
        deal.findViewById<EditText>(R.id.etRemark).setText("同意支付")
        deal.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { deal.isFinishing }
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast())
        waitUntil { "审批意见：同意支付" in trail(detail) }
        // The first step's four texts are dropped, so the three read are the approved step's
        // approver, status and opinion.
        assertEquals(listOf("审批人：总监理工程师-测试监理", "已审核", "审批意见：同意支付"), trail(detail).drop(4).take(3))
        assertFalse(detail.shown(R.id.tvRight))
        // The approved item leaves the to-do list (3 rows to 2) and joins the in-progress list (1
        // row to 2).
        waitRows(wait, 2)
        assertTrue(rows(wait).none { "第二合同段" in it })
        val progress = home.tab(R.id.rbDeal, 1)
        waitRows(progress, 2)
        assertTrue(rows(progress).any { it.containsAll(listOf("第二合同段", "审批通过")) })
    }

    @Test
    fun rejectingNeedsAnOpinionAndSendsTheItemBack() {
        val home = payHome()
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        val detail = openRow(home, wait, "第二合同段")
        detail.findViewById<View>(R.id.tvRight).performClick()
        val deal = next<ApproveDealActivity>(detail)
        // Setting isChecked selects reject without a click.
        deal.findViewById<RadioButton>(R.id.rbNoPass).isChecked = true
        deal.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast())
        // Without an opinion the form refuses and stays open.
        assertFalse(deal.isFinishing)
        deal.findViewById<EditText>(R.id.etRemark).setText("金额有误")
        deal.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { deal.isFinishing }
        waitUntil { "已打回" in trail(detail) }
        val progress = home.tab(R.id.rbDeal, 1)
        waitRows(progress, 2)
        assertTrue(rows(progress).any { it.containsAll(listOf("第二合同段", "审批退回")) })
    }

    @Test
    fun aRectificationStepCannotBeRejected() {
        val home = payHome()
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        val detail = openRow(home, wait, "第三合同段")
        detail.findViewById<View>(R.id.tvRight).performClick()
        val deal = next<ApproveDealActivity>(detail)
        // For this item only the approve choice is offered.
        assertFalse(deal.shown(R.id.rbNoPass))
        assertTrue(deal.shown(R.id.rbPass))
    }

    /** The pay service answers 405 once the session has ended: the user is sent back to login. */
    @Test
    fun anEndedSessionSendsTheUserToLogin() {
        val home = payHome()
        waitRows(home.page(0).view!!.findViewById(R.id.listView), 3)
        // The stored UserId is sent as the token of the logout request, which ends that session on
        // the server.
        val token = DataHelper.getStringSF(app, "UserId")
        val logout = URL(server.baseUrl() + "GZJL?op=Logout").openConnection() as HttpURLConnection
        logout.setRequestProperty("token", token)
        assertEquals(200, logout.responseCode)
        // The next list request meets the ended session.
        home.tab(R.id.rbDeal, 1)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        // The stored id is cleared, and the next screen started is LoginActivity.
        assertNull(DataHelper.getStringSF(app, "UserId"))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** A list whose request fails stops refreshing and says so. */
    @Test
    fun aFailedLoadStopsTheRefresh() {
        val home = payHome()
        waitRows(home.page(0).view!!.findViewById(R.id.listView), 3)
        // The port is kept so that finally can restart the server on the same address, even when
        // an assertion fails.
        val port = server.port()
        server.stop()
        try {
            val deal = home.tab(R.id.rbDeal, 1)
            waitUntil { !deal.isRefreshing }
            assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast())
            // A failed load leaves the list with no rows.
            assertTrue(rows(deal).isEmpty())
        } finally {
            server = StubServer.start(port)
        }
    }

    /** A pay screen re-created by the system (e.g. on rotation) still lists the items to do on its first tab, and they open to be approved. */
    @Test
    fun aRecreatedScreenStillListsTheItemsToDo() {
        val home = payHome()
        waitRows(home.page(0).view!!.findViewById(R.id.listView), 3)
        // turn replaces home with the new screen in screens.
        val again = turn(home)
        val wait = again.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        // The re-created page loads its list again before its rows are counted.
        waitUntil { !wait.isRefreshing && rows(wait).isNotEmpty() }
        assertEquals(3, rows(wait).size)
        assertTrue(rows(wait).any { it.containsAll(listOf("第二合同段", "待审批")) })
        assertTrue(openRow(again, wait, "第二合同段").shown(R.id.tvRight))
    }

    /** Lists still loading when the screen is turned go with their pages: the late answers reach no gone page (which crashed the app). */
    @Test
    fun listsStillLoadingWhenTheScreenTurnsAreDropped() {
        val home = payHome()
        val wait = home.page(0).view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitRows(wait, 3)
        val crashes = mutableListOf<Throwable>()
        // Errors that RxJava cannot deliver go to this handler instead of the default one, so a
        // late answer that fails is recorded in crashes.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            home.tab(R.id.rbDeal, 1) // starts loading the list in progress
            // forceRefresh on the to-do page starts a second request, so two answers are pending
            // when the screen turns.
            wait.forceRefresh()
            val again = turn(home)
            waitRows(again.page(1).view!!.findViewById(R.id.listView), 1)
            // The handler stays set until answered() holds, so answers that arrive after the turn
            // are handled while it collects.
            waitUntil { answered() }
        } finally {
            // Passing null removes the handler again before the next test.
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
