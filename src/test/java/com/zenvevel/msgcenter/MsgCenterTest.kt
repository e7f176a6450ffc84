/*
 * Drives the message-center screens under Robolectric against a local server, and checks both what
 * the views show and what the server holds afterwards. Each test reaches its screen as a user
 * would: login, the home entry, then a group or the pay card. next() turns each intent that a
 * screen starts into a live activity. rows() lays a list out at a fixed size so its rows exist as
 * child views, then reads each row as its texts, and taps and picks find views by those texts.
 * stored() and payStored() query the server directly, so a test can confirm that a tap changed
 * server data and not only the screen.
 */
package com.zenvevel.msgcenter

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.msgcenter.mvp.ui.activity.HomeActivity
import com.zenvevel.msgcenter.mvp.ui.activity.MsgActivity
import com.zenvevel.msgcenter.mvp.ui.activity.MsgPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import standin.server.StubServer
import java.net.URL

/** The work-message jobs (工作消息), each started from login and the home screen's entry. */
@RunWith(RobolectricTestRunner::class)
class MsgCenterTest : ServerTest() {

    /**
     * The Robolectric application, passed to DataHelper to read the saved "UserId" session token.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test starts from the stand-in's starting rows, with no screen of an earlier test on the bus. */
    @Before
    fun freshServer() {
        // The restarted server reuses the old port so the base URL the app already holds still
        // reaches it. The restart brings back the starting rows, so marks and deletes from earlier
        // tests do not leak into this one.
        val port = server.port()
        // Stopping first frees the port before the new server binds to it.
        server.stop()
        // After the restart, the default EventBus's private subscriber map is cleared by
        // reflection. Activities from earlier tests in the same process would otherwise stay
        // registered and receive this test's events.
        server = StubServer.start(port)
        (EventBus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(EventBus.getDefault()) as MutableMap<*, *>).clear()
    }

    /** Home screen → 工作消息, once its groups and the pay card have come. */
    private fun home(): HomeActivity {
        // The main screen after login, whose work-message entry opens the message home.
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.work_news_rl).performClick()
        // Groups and the pay card load asynchronously, so this waits for both. The count of 3
        // matches the three modules in the starting data, which is why a test that adds a module
        // cannot use home().
        return next<HomeActivity>(main).also { h -> waitUntil { rows(h.list()).size == 3 && h.shown(R.id.layoutMsgContentPay) } }
    }

    /** A module's messages, opened from its group on the home screen. */
    private fun group(name: String): MsgActivity = home().let { h -> tap(h.list(), name); next(h) }

    /**
     * peekNextStartedActivity only looks and does not consume. nextStartedActivity then consumes
     * the intent, so a later next() from the same screen sees the following launch. The wait is
     * needed because the launch can happen after a background load.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    private fun Activity.list(): RefreshRecyclerView = findViewById(R.id.listView)

    /** The list of tab [i] (0 待处理, 1 通知) once loaded. */
    private fun FragmentActivity.tab(i: Int): RefreshRecyclerView {
        // Selecting the tab does not build its page at once, so this waits for the fragment whose
        // "type" argument is 2 - i (tab 0 → type 2, tab 1 → type 1) to have a view. It then waits
        // until the list has stopped refreshing and holds data, so a tab that stays empty makes
        // the wait fail.
        findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = i
        waitUntil { supportFragmentManager.fragments.any { it.arguments?.getInt("type") == 2 - i && it.view != null } }
        return page(i).view!!.findViewById<RefreshRecyclerView>(R.id.listView).also { l -> waitUntil { !l.isRefreshing && l.adappter!!.data.isNotEmpty() } }
    }

    /**
     * Uses the same 2 - i mapping as tab(). first() throws NoSuchElementException if no fragment
     * carries that type.
     */
    private fun FragmentActivity.page(i: Int): Fragment = supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 2 - i }

    private fun rows(list: RefreshRecyclerView): List<List<String>> {
        // A RecyclerView only creates child views for rows it has laid out. A 1080×6000 px pass
        // makes every row that fits become a child, so rows past that height are not read.
        val rv = list.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        // Blank children and the "暂无数据" placeholder row are dropped, so an empty list reads as []
        // rather than as one placeholder row.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() && it[0] != "暂无数据" }
    }

    /** Taps the row showing [text] (or its view [id]). */
    private fun tap(list: RefreshRecyclerView, text: String, id: Int = 0) {
        // The row's index in rows() is used as the child index. check() fails with the missing
        // text when no row shows it.
        val i = rows(list).indexOfFirst { text in it }
        check(i >= 0) { "no row $text" }
        // With id 0 the row view itself is clicked. Otherwise the child with that id is clicked,
        // such as a row's mark-read or delete button.
        list.recyclerView.getChildAt(i).let { if (id == 0) it else it.findViewById(id) }.performClick()
    }

    /** Taps the dialog row that shows [text]. */
    private fun Activity.pick(text: String) {
        // A depth-first search for a TextView whose text equals the given text exactly, descending
        // through every ViewGroup under the window.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! throws if no view shows the text. The climb stops at the first ancestor that has
        // a click listener, because in a dialog row the label is often not the clickable view.
        var v = find(window.decorView)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Looks up the confirm button by id under the activity's decor view and clicks it. It is
     * called after a delete to accept the confirmation.
     */
    private fun Activity.ensure() = window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
    private fun FragmentActivity.inPage(i: Int, id: Int) = page(i).view!!.findViewById<View>(id)
    /**
     * The tab strip's texts in order: each tab title, followed by its count when one is shown,
     * e.g. ["待处理", "2", "通知", "1"].
     */
    private fun FragmentActivity.badges() = texts(findViewById(R.id.tabLayout))

    /** msg_id → msg_status of the account's messages as the stand-in holds them. */
    private fun stored(): Map<Int, Int> =
        JsonParser.parseString(post("QueryMessageMsg", "{\"account_id_union\":1}")).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")
            .associate { it.asJsonObject["msg_id"].asInt to it.asJsonObject["msg_status"].asInt }

    /** taskId → APP_READ_STATE ("" when unread) of the pay to-dos as the pay stand-in holds them. */
    private fun payStored(): Map<String, String> {
        // The same saved token the app sends is used here to query the pay to-do list with
        // readState=1.
        val token = DataHelper.getStringSF(app, "UserId")
        val a = JsonParser.parseString(URL(server.baseUrl() + "pms_jl_01/appData/getFlowDbList.do?loginName=13800000000&tokenId=$token&readState=1").readText()).asJsonArray
        // Only the first element's flowData is read. A missing or JSON-null APP_READ_STATE becomes
        // "", so an unread to-do maps to "" and one just opened maps to "1".
        return a[0].asJsonObject.getAsJsonArray("flowData").associate { it.asJsonObject["taskId"].asString to (it.asJsonObject["APP_READ_STATE"]?.takeIf { s -> !s.isJsonNull }?.asString ?: "") }
    }

    @Test
    fun showsTheGroupsWithUnreadCountsAndThePaySummary() {
        val home = home()
        assertEquals("工作消息", home.text(R.id.toolbar_title))
        assertEquals(listOf(listOf("质", "质量管理", "共5条消息", "未读3条"), listOf("安", "安全管理", "共1条消息", "未读1条"), listOf("计", "计量支付", "共2条消息", "未读1条")),
            rows(home.list()))
        // The pay card is a separate view, not a list row, so it is read with texts() rather than
        // rows().
        assertEquals(listOf("计量管理", "共3条消息", "未读1条"), texts(home.findViewById(R.id.layoutMsgContentPay)))
    }

    @Test
    fun showsAGroupOfAModuleTheAppDoesNotName() {
        // Registers a fourth module before login, so the home screen lists a group that has no
        // messages.
        post("UploadRelation", """{"module_chn":"考勤管理","module_eng":"Attendance","module_parent_eng":"","module_type":1,"module_action_eng":"query",""" +
            """"relation_level":1,"relation_pid":0,"relation_msg_type":0,"relation_lower":"","relation_upper":"","relation_id_lower":"","relation_id_upper":""}""")
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.work_news_rl).performClick()
        val home = next<HomeActivity>(main)
        // Waits for four rows by hand, because home() waits for exactly three and would never
        // return.
        waitUntil { rows(home.list()).size == 4 }
        // A group with no messages shows its total but no unread text, so its row has three texts
        // rather than four.
        assertEquals(listOf("考", "考勤管理", "共0条消息"), rows(home.list())[3])
    }

    @Test
    fun readsAModulesMessagesInTwoTabs() {
        val msg = group("质量管理")
        val wait = msg.tab(0)
        // The waiting tab's three rows, in the order the list shows them.
        assertEquals(listOf("巡检问题待复查", "整改单待审核", "巡检记录待确认"), rows(wait).map { it[0] })
        assertEquals(listOf("巡检问题待复查", "未读", "K3+200 边坡防护巡检发现的问题已整改，请复查"), rows(wait)[0].take(3))
        assertEquals(listOf("标为已读", "删除"), rows(wait)[0].takeLast(2))
        assertEquals("删除", rows(wait)[1].last())
        // The counts load separately from the rows, so they are waited for rather than asserted at
        // once.
        waitUntil { msg.badges() == listOf("待处理", "2", "通知", "1") }
        assertEquals(listOf(listOf("巡检计划通知", "未读"), listOf("整改通知", "已删除")), rows(msg.tab(1)).map { it.take(2) })
    }

    @Test
    fun filtersByType() {
        val msg = group("质量管理")
        msg.tab(0)
        waitUntil { msg.badges() == listOf("待处理", "2", "通知", "1") } // the first count, before one that follows a change
        // Opens the type picker, whose title shows only once the dialog is attached.
        msg.inPage(0, R.id.btnType).performClick()
        waitUntil { msg.window.decorView.findViewById<View>(R.id.tvSelectTitle) != null }
        assertEquals("请选择类型", msg.window.decorView.findViewById<TextView>(R.id.tvSelectTitle).text.toString())
        msg.pick("质量整改")
        assertEquals("质量整改", (msg.inPage(0, R.id.tvType) as TextView).text.toString())
        // Picking a type reloads the tab, and tab(0) waits for that reload to finish before rows
        // are read.
        val wait = msg.tab(0)
        waitUntil { rows(wait).map { it[0] } == listOf("整改单待审核") }
        // the read one is the only message of that type: the tab has no unread badge now
        waitUntil { msg.badges() == listOf("待处理", "通知", "1") }
    }

    @Test
    fun marksReadAndDeletesInBatch() {
        val msg = group("质量管理")
        val wait = msg.tab(0)
        waitUntil { msg.badges() == listOf("待处理", "2", "通知", "1") } // the first count, before one that follows a change
        // The right toolbar button toggles batch mode. Its label turns to "取消", the handle bar
        // shows, and per-row delete buttons hide.
        msg.click(R.id.tvRight)
        assertEquals("取消", msg.text(R.id.tvRight))
        assertTrue(msg.inPage(0, R.id.layoutHandle).visibility == View.VISIBLE)
        assertTrue(rows(wait).none { "删除" in it })
        tap(wait, "巡检问题待复查", R.id.rlItem)
        tap(wait, "巡检记录待确认", R.id.rlItem)
        // Checked flags follow the adapter's data order: the first and third messages are checked.
        assertEquals(listOf(true, false, true), wait.getAdappter<MsgE>()!!.data.map { it.check })
        msg.inPage(0, R.id.btnMarkRead).performClick()
        // Waits for both the server change and the return from batch mode, since the label resets
        // only after the request completes.
        waitUntil { stored()[1] == 2 && msg.text(R.id.tvRight) == "批量处理" }
        // Message 3 was the other checked row, so it must also be stored with status 2.
        assertEquals(2, stored()[3])
        waitUntil { msg.badges() == listOf("待处理", "通知", "1") }
        waitUntil { !wait.isRefreshing && rows(wait).all { it[1] == "已读" } }
        // select all, delete, confirm
        msg.click(R.id.tvRight)
        msg.inPage(0, R.id.btnAll).performClick()
        msg.inPage(0, R.id.btnDel).performClick()
        msg.ensure()
        waitUntil { !stored().containsKey(1) }
        // Messages 1 to 3 were this tab's rows, so only 4 to 8 remain on the server.
        assertEquals(setOf(4, 5, 6, 7, 8), stored().keys)
        waitUntil { !wait.isRefreshing && rows(wait).isEmpty() }
    }

    @Test
    fun undoingSelectAllUnchecksEveryRow() {
        val msg = group("质量管理")
        val wait = msg.tab(0)
        msg.click(R.id.tvRight)
        // Select-all checks every row, and tapping one row then unchecks only that row.
        msg.inPage(0, R.id.btnAll).performClick()
        tap(wait, "巡检问题待复查", R.id.rlItem)
        assertEquals(listOf(false, true, true), wait.getAdappter<MsgE>()!!.data.map { it.check })
        // A second press of select-all clears every flag rather than checking the one unchecked
        // row.
        msg.inPage(0, R.id.btnAll).performClick()
        assertEquals(listOf(false, false, false), wait.getAdappter<MsgE>()!!.data.map { it.check })
    }

    @Test
    fun marksOneReadAndDeletesOne() {
        val msg = group("质量管理")
        val wait = msg.tab(0)
        waitUntil { msg.badges() == listOf("待处理", "2", "通知", "1") } // the first count, before one that follows a change
        // The row's own mark-read button acts at once, without batch mode, and the waiting badge
        // drops from 2 to 1.
        tap(wait, "巡检问题待复查", R.id.btnRead)
        waitUntil { rows(wait)[0][1] == "已读" }
        assertEquals(2, stored()[1])
        waitUntil { msg.badges() == listOf("待处理", "1", "通知", "1") }
        // A single delete asks for confirmation, which ensure() accepts.
        tap(wait, "整改单待审核", R.id.btnDel)
        msg.ensure()
        waitUntil { rows(wait).size == 2 }
        assertFalse(stored().containsKey(2))
        assertEquals(listOf("巡检问题待复查", "巡检记录待确认"), rows(wait).map { it[0] })
    }

    @Test
    fun openingAnUnreadMessageMarksItReadAndOpensItsModule() {
        val msg = group("计量支付")
        // Message 7 belongs to the payment group, so tapping it launches that module's home
        // screen.
        tap(msg.tab(0), "第2期计量待审批", R.id.rlItem)
        waitUntil { shadowOf(msg).peekNextStartedActivity() != null }
        assertEquals(com.zenvevel.meter.mvp.ui.activity.HomeActivity::class.java.name, shadowOf(msg).nextStartedActivity.component!!.className)
        // Opening the message also stores it as read (status 2).
        assertEquals(2, stored()[7])
    }

    @Test
    fun aWithdrawnMessageDoesNotOpen() {
        val msg = group("质量管理")
        tap(msg.tab(1), "整改通知", R.id.rlItem)
        assertEquals("此信息已被删除", ShadowToast.getTextOfLatestToast())
        // Runs any posted main-looper work, so a delayed launch would show up before the check
        // that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(msg).peekNextStartedActivity())
    }

    @Test
    fun batchActionsNeedACheckedMessage() {
        val msg = group("质量管理")
        msg.tab(0)
        msg.click(R.id.tvRight)
        // With nothing checked, both batch actions only show a toast.
        msg.inPage(0, R.id.btnMarkRead).performClick()
        assertEquals("请至少选择一条消息", ShadowToast.getTextOfLatestToast())
        msg.inPage(0, R.id.btnDel).performClick()
        msg.ensure()
        assertEquals("请至少选择一条消息", ShadowToast.getTextOfLatestToast())
        // Eight is the number of starting messages, so nothing was changed or removed.
        assertEquals(8, stored().size)
        // back leaves batch handling before it leaves the screen
        msg.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first back press only leaves batch mode, so the label returns to "批量处理".
        assertEquals("批量处理", msg.text(R.id.tvRight))
    }

    @Test
    fun handlesPayToDos() {
        val home = home()
        home.click(R.id.layoutMsgContentPay)
        // The pay card opens its own screen, which holds pay to-dos rather than module messages.
        val pay = next<MsgPayActivity>(home)
        assertEquals("计量管理", pay.text(R.id.tvTitle))
        val wait = pay.tab(0)
        assertEquals(3, rows(wait).size)
        // The to-do titled "示例高速公路工程 第1期计量" is the only unread row, hence the waiting badge of 1.
        val first = rows(wait).first { "未读" in it }
        assertEquals(listOf("示例高速公路工程 第1期计量", "未读"), first.take(2))
        assertEquals("待处理", rows(wait).first { "示例隧道工程 第1期计量（整改）" in it }[1])
        waitUntil { pay.badges() == listOf("待处理", "1", "通知") }
        // an unread to-do is marked read, then its pay detail opens
        tap(wait, "示例高速公路工程 第1期计量", R.id.rlItem)
        waitUntil { shadowOf(pay).peekNextStartedActivity() != null }
        val detail = shadowOf(pay).nextStartedActivity
        assertEquals(com.zenvevel.meter.mvp.ui.activity.ApproveDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the to-do's period id as the "periodId" extra.
        assertEquals("P1", detail.getStringExtra("periodId"))
        // Opening an unread to-do sets its APP_READ_STATE to "1" on the server before the detail
        // opens.
        assertEquals("1", payStored()["T1"])
        waitUntil { pay.badges() == listOf("待处理", "通知") }
        // delete one
        tap(wait, "示例隧道工程 第1期计量（整改）", R.id.btnDel)
        pay.ensure()
        waitUntil { rows(wait).size == 2 }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // Only the deleted to-do's task id is gone from the server.
        assertEquals(setOf("T1", "T2"), payStored().keys)
    }

    /** Rejecting a to-do from its pay detail says so and sends the period back to the node before: the contractor's. */
    @Test
    fun rejectingAPayToDoSendsItBack() {
        val home = home()
        home.click(R.id.layoutMsgContentPay)
        val pay = next<MsgPayActivity>(home)
        // Reaches the approval screens of the payment module through an unread pay to-do.
        tap(pay.tab(0), "示例高速公路工程 第1期计量", R.id.rlItem)
        val detail = next<com.zenvevel.meter.mvp.ui.activity.ApproveDetailActivity>(pay)
        waitUntil { detail.text(R.id.tvProName).isNotEmpty() }
        detail.click(R.id.tvRight)
        val deal = next<com.zenvevel.meter.mvp.ui.activity.ApproveDealActivity>(detail)
        // Choosing "no pass" with a remark makes the submit a rejection.
        deal.findViewById<RadioButton>(R.id.rbNoPass).isChecked = true
        deal.findViewById<EditText>(R.id.etRemark).setText("金额有误")
        deal.click(R.id.tvRight)
        waitUntil { deal.isFinishing }
        assertEquals("退回成功", ShadowToast.getTextOfLatestToast())
        val trail = detail.findViewById<View>(R.id.listViewProcess)
        // Measured with an unspecified height, so the whole process trail lays out. The measure is
        // redone on each poll because the trail reloads after the rejection.
        waitUntil { trail.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED); trail.layout(0, 0, 1080, trail.measuredHeight); "已打回" in texts(trail) }
        // The trail's last node is now the contractor's, waiting for review.
        assertEquals(listOf("审批人：施工单位-施工方", "待审核"), texts(trail).takeLast(2))
        // After the rejection the detail screen no longer offers the action button.
        assertFalse(detail.shown(R.id.tvRight))
    }

    /** The pay service answers 405 once the session has ended: the user is sent back to login. */
    @Test
    fun anEndedPaySessionSendsTheUserToLogin() {
        val home = home()
        // Logging out directly on the server, with the app's own token, ends the session without
        // the app knowing.
        val logout = URL(server.baseUrl() + "GZJL?op=Logout").openConnection()
        logout.setRequestProperty("token", DataHelper.getStringSF(app, "UserId"))
        logout.getInputStream().close()
        // The refresh sends a request with the ended token. The 405 reply then shows the toast,
        // clears the saved "UserId" and starts the login screen.
        home.list().forceRefresh()
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        assertNull(DataHelper.getStringSF(app, "UserId"))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
