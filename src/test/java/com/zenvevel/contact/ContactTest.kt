/*
 * Drives the contract module's screens under Robolectric against the StubServer held by the
 * ServerTest base, acting as a user would and checking both the views and what the server stored.
 * Each test logs in, opens the module's home by its route, and works through tabs, rows, dialogs
 * and the activities they start. The helpers build on one another: home() gives the HomeActivity,
 * tab() selects a page and waits for its list, rows() lays a list out so its texts can be read,
 * tap() clicks inside one row, and next() starts whatever activity the last one asked for. The
 * before-hook restarts the server so every test begins from the same rows, and stored() reads a
 * contract straight from the server over HTTP to check effects the screens do not show.
 */
package com.zenvevel.contact

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.contact.mvp.ui.activity.AccountChooseActivity
import com.zenvevel.contact.mvp.ui.activity.ApprovalActivity
import com.zenvevel.contact.mvp.ui.activity.ContactDetailActivity
import com.zenvevel.contact.mvp.ui.activity.FlowChartActivity
import com.zenvevel.contact.mvp.ui.activity.HomeActivity
import com.zenvevel.contact.mvp.ui.fragment.ParentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The contract jobs (合同管理), each started from login and the module's route. */
@RunWith(RobolectricTestRunner::class)
class ContactTest : ServerTest() {

    /**
     * Application context, used only to write shared preferences before screens are opened.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test starts from the stand-in's starting rows (same address, so the app still finds it). */
    @Before
    fun freshServer() {
        // The server is restarted on the port it already had, because the app's base URL points at
        // that port; a new port would leave the app unable to reach it.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /**
     * Logs in, starts the resulting screen, then opens the module's home through its route from
     * that screen.
     */
    private fun home(): HomeActivity = open(start(login()), "/contact/HomeActivity")

    /**
     * Robolectric records started intents instead of launching them, so the intent is awaited (it
     * may be sent after asynchronous work) and then started by hand. nextStartedActivity also
     * removes it, so a later call sees the next one.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** The list of a tab (0 我的申请, 1 我的审批, 2 我的可见), once its rows have come. */
    private fun HomeActivity.tab(i: Int): RefreshRecyclerView {
        // Tabs count from 0 but the fragments' "type" argument counts from 1, so tab 0 maps to
        // page(1). The list is ready once it has stopped refreshing and has an adapter (field name
        // as spelled).
        findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = i
        return page(i + 1).view!!.findViewById<RefreshRecyclerView>(R.id.listView).also { list -> waitUntil { !list.isRefreshing && list.adappter != null } }
    }

    private fun HomeActivity.page(type: Int): ParentFragment {
        // Waits until the pager has created the fragment of this type and its view; arguments!!
        // throws if any ParentFragment was built without arguments.
        waitUntil { supportFragmentManager.fragments.any { it is ParentFragment && it.arguments!!.getInt("type") == type && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<ParentFragment>().first { it.arguments!!.getInt("type") == type }
    }

    /**
     * A RecyclerView binds children only after a layout pass, so the list is measured and laid out
     * at exactly 1080×8000 px; rows falling below 8000 px are not created and not seen.
     */
    private fun laid(rv: RecyclerView): RecyclerView = rv.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
    }

    /** The texts of each row's content (the swipe menu left out). */
    private fun rows(list: RefreshRecyclerView) = laid(list.recyclerView).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(R.id.btnContent)?.let(::texts) }
    }

    /** Taps the view [id] in the row that shows [text]. */
    private fun tap(list: RefreshRecyclerView, text: String, id: Int) {
        // The index is used as a child index, which holds only while every child has a btnContent
        // view, because rows() drops the others with mapNotNull.
        val i = rows(list).indexOfFirst { text in it }
        check(i >= 0) { "no row $text" }
        // id picks the part of the row to click, such as the content, the revoke button or the
        // supplementary-contract button.
        list.recyclerView.getChildAt(i).findViewById<View>(id).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Checks only the view's own visibility, not whether a parent hides it.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Confirms the ask dialog on top of the screen. */
    private fun Activity.ensure() = window.decorView.findViewById<View>(R.id.btnEnsure).performClick()

    /** The contract as the stand-in holds it, or null when it has none. */
    private fun stored(id: Int): JsonObject? {
        // Queries the detail operation with a JSON body carrying contract_id; the answer's
        // ext.result array is empty when the contract no longer exists, which the revoke tests use
        // to prove deletion.
        val c = URL(server.baseUrl() + "GZJL?op=QueryContractContractDetail").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{\"contract_id\":$id}".toByteArray()) }
        val r = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")
        return if (r.size() == 0) null else r[0].asJsonObject
    }

    private fun detail(home: HomeActivity, tab: Int, name: String): ContactDetailActivity {
        tap(home.tab(tab), name, R.id.btnContent)
        // The detail fills its fields asynchronously, so the name shown is the sign that the
        // contract has loaded.
        return next<ContactDetailActivity>(home).also { d -> waitUntil { d.text(R.id.tvName) == name } }
    }

    /** From 我的审批 to the approval screen of [name], with a saved signature. */
    private fun approval(name: String): Pair<ContactDetailActivity, ApprovalActivity> {
        // Preferences are written before any screen opens, so the approval screen finds a stored
        // signature; the keys are used exactly as spelled.
        DataHelper.setStringSF(app, "sign_url", "files/sign.png")
        DataHelper.setStringSF(app, "sing_name", "sign.png")
        val d = detail(home(), 1, name)
        // This label appears only when the logged-in account is the contract's current reviewer.
        assertEquals("去审批", d.text(R.id.tvRight))
        d.findViewById<View>(R.id.tvRight).performClick()
        // The next step's name is filled from the flow data, so a non-empty value means the
        // approval screen has loaded.
        return d to next<ApprovalActivity>(d).also { a -> waitUntil { a.text(R.id.tvNextStep).isNotEmpty() } }
    }

    /** Adds handlers through the chooser (multi choice) and brings the choice back. */
    private fun choose(a: ApprovalActivity, vararg names: String) {
        a.findViewById<View>(R.id.btnAddClr).performClick()
        // Peeked before next() consumes the started intent, so the request can be answered later
        // under the same intent.
        val asked = shadowOf(a).peekNextStartedActivityForResult()
        val chooser = next<AccountChooseActivity>(a)
        val list = chooser.findViewById<RecyclerView>(R.id.listView)
        // Each chosen name is clicked once, ticking it in the multi-choice list, which is laid out
        // again before every pick.
        for (name in names) laid(list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { name in texts(it) }.performClick() }
        chooser.findViewById<View>(R.id.btnEnsure).performClick()
        // Robolectric does not deliver activity results itself, so the chooser's result code and
        // intent are handed back to the approval screen by hand.
        shadowOf(a).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun listsContractsByRoleAndOpensOne() {
        val home = home()
        // Columns of a row in 我的申请: number, status, name, department, date.
        assertEquals(listOf("HT-2024-001", "待审批", "K1-A标段施工监理合同", "承办部门：第一监理部", "2024-03-02"), rows(home.tab(0))[0])
        assertEquals(listOf("K1-A标段施工监理合同", "隧道设计咨询合同", "服务区房建监理合同"), rows(home.tab(0)).map { it[2] })
        assertEquals(listOf("K3标段交安检测合同", "K2标段桥梁检测合同", "隧道设计咨询合同"), rows(home.tab(1)).map { it[2] })
        // 我的可见 shows no status
        assertEquals(listOf("HT-2024-007", "K3标段交安检测合同", "承办部门：第一监理部", "2024-03-10"), rows(home.tab(2))[0])
        val d = detail(home, 1, "K2标段桥梁检测合同")
        assertEquals(listOf("桥梁检测", "HT-2024-002", "356000.00", "紧急", "2024-03-05 14:00:00", "示例监理有限公司"),
            listOf(R.id.tvType, R.id.tvNumber, R.id.tvMoney, R.id.tvJinji, R.id.tvSubmitTime, R.id.tvYiFang).map { d.text(it) })
        // The status image is shown for a contract that is still under approval.
        assertTrue(d.shown(R.id.imgStatus))
        assertTrue(d.shown(R.id.tvRight))
    }

    @Test
    fun searchesAndFiltersByDate() {
        val home = home()
        val all = home.tab(2)
        home.findViewById<View>(R.id.ivSearch).performClick()
        assertTrue(home.shown(R.id.layoutSearch))
        val box = home.findViewById<EditText>(R.id.searchText)
        box.setText("桥梁")
        // The IME search action starts the query; the test then waits for the list to finish
        // refreshing with one row.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { !all.isRefreshing && rows(all).size == 1 }
        assertEquals("K2标段桥梁检测合同", rows(all)[0][1])
        home.findViewById<View>(R.id.btnSearchCancel).performClick()
        // Cancelling clears the search and brings back all six visible contracts.
        waitUntil { !all.isRefreshing && rows(all).size == 6 }
        // dates from the date chooser
        val mine = home.tab(0)
        // page(1) is the fragment behind tab 0.
        home.page(1).view!!.findViewById<View>(R.id.btnDate).performClick()
        val asked = shadowOf(home).peekNextStartedActivityForResult()
        // The date range comes back as a Kotlin Pair under "data", which passes as a Serializable
        // extra; February leaves one contract.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", Pair("2024-02-01", "2024-02-29")))
        waitUntil { !mine.isRefreshing && rows(mine).size == 1 }
        assertEquals("隧道设计咨询合同", rows(mine)[0][2])
    }

    @Test
    fun showsSupplementaryContractsAndOpensOne() {
        val home = home()
        val mine = home.tab(0)
        val row = rows(mine).first { "服务区房建监理合同" in it }
        // A parent row also shows its supplementary contract's status, date and link.
        assertTrue(row.containsAll(listOf("补充合同：待审批", "2024-03-08", "查看补充合同")))
        tap(mine, "服务区房建监理合同", R.id.btnChild)
        // The supplementary list is looked up from the activity's decor view.
        val children = home.window.decorView.findViewById<RefreshRecyclerView>(R.id.dialogListView)
        assertEquals(listOf("HT-2024-004-1", "待审批", "服务区房建监理补充合同", "承办部门：第一监理部", "2024-03-08"), rows(children)[0])
        tap(children, "服务区房建监理补充合同", R.id.btnContent)
        val d = next<ContactDetailActivity>(home)
        waitUntil { d.text(R.id.tvName) == "服务区房建监理补充合同" }
        assertEquals("52000.00", d.text(R.id.tvMoney))
    }

    @Test
    fun revokesAPendingContract() {
        val home = home()
        val mine = home.tab(0)
        tap(mine, "K1-A标段施工监理合同", R.id.btnRevoke)
        // Revoking asks first; ensure() confirms the dialog.
        home.ensure()
        waitUntil { rows(mine).size == 2 }
        assertTrue(rows(mine).none { "K1-A标段施工监理合同" in it })
        // A revoked contract is deleted on the server, not just hidden.
        assertEquals(null, stored(1))
    }

    /** An agreed contract can't be revoked; revoking a supplementary one removes only its own row. */
    @Test
    fun revokeRules() {
        val home = home()
        val mine = home.tab(0)
        tap(mine, "隧道设计咨询合同", R.id.btnRevoke)
        // An agreed contract gets a toast instead of the confirmation dialog and stays stored.
        assertEquals("无法撤销", ShadowToast.getTextOfLatestToast())
        assertTrue(stored(3) != null)
        tap(mine, "服务区房建监理合同", R.id.btnChild)
        val children = home.window.decorView.findViewById<RefreshRecyclerView>(R.id.dialogListView)
        tap(children, "服务区房建监理补充合同", R.id.btnRevoke)
        home.ensure()
        // Revoking the supplementary contract deletes it and empties the dialog, while the parent
        // list keeps all three rows.
        waitUntil { stored(5) == null && rows(children).isEmpty() }
        assertEquals(3, rows(mine).size)
    }

    @Test
    fun detailShowsRecordsAndFilesAnAgreedContract() {
        val d = detail(home(), 0, "隧道设计咨询合同")
        // An agreed contract offers filing in place of approval.
        assertEquals("归档", d.text(R.id.tvRight))
        val records = d.findViewById<View>(R.id.approvalRecordView)
        // A MeasureSpec of 0 is UNSPECIFIED, so the record view takes its full height before its
        // texts are read.
        waitUntil { texts(records.also { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); it.layout(0, 0, 1080, it.measuredHeight) }).contains("通过\n流程结束") }
        d.findViewById<View>(R.id.tvRight).performClick()
        d.ensure()
        // Filing sets the stored confirm state to 5, and the filing button then disappears.
        waitUntil { stored(3)!!.get("contract_confirm").asInt == 5 }
        waitUntil { !d.shown(R.id.tvRight) }
    }

    @Test
    fun approvesWithTheNextHandler() {
        val (d, a) = approval("K2标段桥梁检测合同")
        assertEquals("合同审批：K2标段桥梁检测合同", a.text(R.id.tvFlowChartName))
        assertEquals("分管领导审批", a.text(R.id.tvNextStep))
        assertTrue(a.shown(R.id.layoutNextStep) && a.shown(R.id.btnAddClr))
        // no handler yet
        a.findViewById<View>(R.id.tvRight).performClick()
        // Passing needs a handler for the next step; without one only a toast appears.
        assertEquals("请选择下步处理人", ShadowToast.getTextOfLatestToast())
        choose(a, "李华")
        a.findViewById<EditText>(R.id.tvRemark).setText("同意")
        a.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { a.isFinishing }
        val row = stored(2)!!
        // After a pass the stored state and level are both 2, and the review ids hold the account
        // chosen in the chooser.
        assertEquals(listOf(2, 2, "704"), listOf(row.get("contract_confirm").asInt, row.get("revise_info_now_level").asInt,
            row.get("revise_account_review_account_ids").asString))
        // the detail reloads: the next reviewer is someone else
        waitUntil { !d.shown(R.id.tvRight) }
    }

    /** Rejecting needs a remark and ends the approval as 未同意. */
    @Test
    fun rejectNeedsARemark() {
        val (_, a) = approval("K2标段桥梁检测合同")
        a.findViewById<RadioButton>(R.id.rbNotPass).isChecked = true
        // Choosing reject hides the next-step card, since a rejection has no next handler.
        assertFalse(a.shown(R.id.layoutNextStep))
        a.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.tvRemark).setText("金额有误")
        a.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { a.isFinishing }
        // A rejection stores confirm state 4.
        assertEquals(4, stored(2)!!.get("contract_confirm").asInt)
    }

    /** One of two reviewers passes without a handler: the stand-in asks for the next step (state 20) and the card shows. */
    @Test
    fun passWithoutNextHandlerAsksForIt() {
        val (_, a) = approval("K3标段交安检测合同")
        assertFalse(a.shown(R.id.layoutNextStep))
        a.findViewById<View>(R.id.tvRight).performClick()
        // The server asks for a next step instead of closing the approval, so the screen stays
        // open, shows the card and keeps level 1.
        waitUntil { a.shown(R.id.layoutNextStep) }
        assertFalse(a.isFinishing)
        assertEquals(1, stored(7)!!.get("revise_info_now_level").asInt)
        choose(a, "王磊", "李华")
        a.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { a.isFinishing }
        // With two handlers chosen, their ids are stored comma-joined in the order they were
        // picked.
        assertEquals("704,705", stored(7)!!.get("revise_account_review_account_ids").asString)
    }

    /** The supplementary contract waits for account 201 (the project node), whose id only holds account 1's id as text. */
    @Test
    fun aSupplementaryContractForAnotherReviewerAsksNoApproval() {
        // The parent is marked as reviewed by account 1 and the child is handed to account 201,
        // whose id contains "1" as text; neither the list nor the detail may offer approval.
        post("UpdateContractContract", """{"contract_id":4,"revise_account_reviewed_account_ids":"1"}""")
        post("UpdateContractContract", """{"contract_id":5,"revise_account_review_account_ids":"201"}""")
        val home = home()
        tap(home.tab(1), "服务区房建监理合同", R.id.btnChild)
        val children = home.window.decorView.findViewById<RefreshRecyclerView>(R.id.dialogListView)
        assertEquals("服务区房建监理补充合同", rows(children)[0][2])
        // The approval button inside the supplementary row must stay hidden.
        assertFalse("approval offered in the list", children.recyclerView.getChildAt(0).findViewById<View>(R.id.btnApproval).visibility == View.VISIBLE)
        tap(children, "服务区房建监理补充合同", R.id.btnContent)
        val d = next<ContactDetailActivity>(home)
        waitUntil { d.text(R.id.tvName) == "服务区房建监理补充合同" }
        assertFalse("approval offered in the detail", d.shown(R.id.tvRight) && d.text(R.id.tvRight) == "去审批")
    }

    @Test
    fun showsTheFlowChart() {
        val d = detail(home(), 0, "隧道设计咨询合同")
        d.findViewById<View>(R.id.btnFlowRecord).performClick()
        val chart = next<FlowChartActivity>(d)
        // The chart's layout shows once the flow data has loaded.
        waitUntil { chart.shown(R.id.layoutFlow) }
        // Each node reads as the step name followed by its handlers as name-role pairs; the whole
        // list is laid out and read at once.
        assertEquals(listOf("部门审核(测试监理-总监理工程师,张明-部门经理,陈静-合同专员)", "分管领导审批(李华-副总监,王磊-副总监)", "总监审批(测试监理-总监理工程师)"),
            texts(laid(chart.findViewById(R.id.listView))))
    }
}
