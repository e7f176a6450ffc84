/*
 * Drives the quality-management screens end to end under Robolectric and checks both what they
 * show and what the server stored. Each test logs in, opens the quality home, switches among its
 * three tabs, fills forms through pick dialogs and confirm buttons, then reads rows back by
 * querying the server directly with post. Screens are chained by consuming each started intent and
 * starting it, so every tap that opens a screen must be followed by exactly one next or openRow.
 * Results that a real system would deliver, a chosen person or a finished child screen, are fed
 * back by hand through receiveResult. Counts and ids such as inspections 1 to 4 refer to the
 * starting rows that freshServer restores before every test.
 */
package com.zenvevel.quality

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity
import com.zenvevel.quality.mvp.ui.activity.HomeActivity
import com.zenvevel.quality.mvp.ui.activity.ProcessApproval2Activity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetail2Activity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailApprovalActivity
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityAssessmentFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/** The quality jobs (质量管理), each started from login, home and the quality route. */
@RunWith(RobolectricTestRunner::class)
class QualityTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows. */
    @Before
    fun freshServer() {
        // The port is read before stopping so the restarted server listens at the address the app
        // already uses; without the restart, rows written by one test would change counts asserted
        // in another, such as the five inspections in inspectionFormChecksItsFields.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /**
     * Logs in, starts the screen login leads to, and passes it with the quality home route to the
     * base class's open helper.
     */
    private fun home(): HomeActivity = open(start<Activity>(login()), "/quality/HomeActivity")

    /**
     * peekNextStartedActivity only looks, while nextStartedActivity removes the intent from the
     * queue, so each started intent is consumed once and the following call sees the next one.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /**
     * Index order matches the tab titles asserted in browsesInspectionsAndOpensOne: 0 daily
     * inspection, 1 assessment, 2 procedure inspection.
     */
    private val tabs = listOf(QualityInspectionFragment::class.java, QualityAssessmentFragment::class.java, ProcessFragment::class.java)

    /** Lays the screen out, as a frame would: the pager adds its pages then. */
    private fun Activity.layOut() = window.decorView.run {
        // Exact specs of 1080 by 1920 force a full measure and layout pass regardless of what the
        // views ask for.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Finds the page by fragment class rather than pager position, and yields null until that
     * fragment exists and has created its view.
     */
    private fun HomeActivity.page(i: Int): View? = supportFragmentManager.fragments.firstOrNull { tabs[i].isInstance(it) }?.view

    /** Taps the tab's title and waits for the list's first rows. */
    private fun HomeActivity.tab(i: Int): RefreshRecyclerView {
        val bar = findViewById<SlidingTabLayout>(R.id.tabLayout)
        // Waits because tabs may be added only after the home screen finishes loading; asking for
        // title i earlier would fail.
        waitUntil { bar.tabCount > i }
        (bar.getTitleView(i).parent as View).performClick()
        // Assigned inside the wait's condition; the condition is true only after also has set it,
        // so it is set whenever the wait returns.
        lateinit var list: RefreshRecyclerView
        // Lays out on every poll because the pager adds its pages only during layout; the
        // non-empty rows check makes the wait cover the first page of data too.
        waitUntil { layOut(); page(i)?.findViewById<RefreshRecyclerView>(R.id.listView)?.also { list = it } != null && rows(list.recyclerView).isNotEmpty() }
        return list
    }

    /** Opens the screen of the tab's top button (新增 / 质量统计). */
    private fun <T : Activity> HomeActivity.add(i: Int): T {
        tab(i)
        // The page cannot be null here since tab(i) has just waited for its list.
        page(i)!!.findViewById<View>(R.id.tvAdd).performClick()
        return next(this)
    }

    private fun rows(rv: RecyclerView): List<List<String>> {
        // A 6000-pixel-tall exact height lets the RecyclerView lay out many items at once, since
        // childCount counts only the items that were laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        // Children whose visible text is empty are dropped, so each returned row is a list of the
        // texts of one item.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    private fun <T : Activity> openRow(from: Activity, list: RefreshRecyclerView, text: String): T {
        // A row matches when any of its texts contains the given text as a substring, e.g. "白云山隧道
        // 初期支护" inside a longer title cell.
        val i = rows(list.recyclerView).indexOfFirst { r -> r.any { text in it } }
        // Fails with the missing text in the message instead of clicking child -1.
        check(i >= 0) { "no row $text" }
        list.recyclerView.getChildAt(i).performClick()
        return next(from)
    }

    /** Taps the topmost view showing [text] (a pick dialog's row, a dialog's button). */
    private fun Activity.pick(text: String) {
        // Searches children from last to first, so a view drawn on top, such as a dialog added
        // after the screen's content, is found before the screen beneath it; only visible, exactly
        // equal text counts.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitUntil { find(window.decorView) != null }
        var v = find(window.decorView)!!
        // The matched text view often has no listener of its own, so the click goes to the nearest
        // ancestor that has one, typically the list row or button around it.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Confirms the "是否提交？" dialog. */
    private fun Activity.confirm() {
        // The dialog appears asynchronously after the submit tap, so the button is awaited before
        // it is clicked.
        waitUntil { window.decorView.findViewById<View>(R.id.btnEnsure) != null }
        window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
    }

    /** Answers the person picker [from] asked for with [person], as PersonChoose does. */
    private fun choose(from: Activity, person: PersonE) {
        // The form asks for a person with a for-result start; the wait makes sure that request has
        // been recorded before it is taken off the queue.
        waitUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(from).nextStartedActivityForResult
        // The form's result handler receives RESULT_OK and the person under the key data.
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", person))
    }

    /** Hands [done]'s result back to [to] as the system does, if [to] started it for a result. */
    private fun returnTo(to: Activity, done: Activity) {
        // Returns silently when [to] has no pending for-result start, so callers need not know how
        // the child was opened.
        val asked = shadowOf(to).nextStartedActivityForResult ?: return
        // Uses whatever code and intent [done] set before finishing, which is how the home list
        // learns it should refresh.
        shadowOf(to).receiveResult(asked.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)
    /**
     * Only the most recent toast is read, so an assertion right after a tap checks the message
     * that tap produced.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * The reply is parsed as JSON and the rows are taken from ext.result; the tests use the
     * default empty-object filter to read every stored row.
     */
    private fun stored(op: String, filter: String = "{}"): List<JsonObject> =
        JsonParser.parseString(post(op, filter)).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    /**
     * single() throws unless exactly one stored inspection has that id.
     */
    private fun daily(id: Int) = stored("QueryQualityDailyInspection", "{\"daily_inspection_id\":$id}").single()

    /** The detail of a daily inspection, opened from the inspection list. */
    private fun detail(title: String): QualityInspectionDetailActivity {
        val home = home()
        // Waiting for the theme to equal the title makes sure the detail's data has loaded before
        // the caller asserts on other fields.
        return openRow<QualityInspectionDetailActivity>(home, home.tab(0), title).also { d -> waitUntil { d.text(R.id.tvInspectionTheme) == title } }
    }

    @Test
    fun recordsADailyInspection() {
        val home = home()
        val form = home.add<AddQualityDailyInspectionActivity>(0)
        form.click(R.id.tvSection)
        form.pick("第一施工项目部")
        form.click(R.id.tvUnitPro)
        form.pick("隧道")
        form.click(R.id.tvProName)
        form.pick("白云山隧道(进口)")
        // Picking the tunnel fills the mileage prefix on its own; the test only checks that the
        // result is K.
        assertEquals("K", form.text(R.id.tvPrefix))
        form.type(R.id.tvMileagePile, "K10+500")
        form.type(R.id.inspectThemeTv, "拱顶沉降观测")
        form.click(R.id.tvDanger)
        form.pick("较大隐患")
        form.click(R.id.inspectPeopleTv)
        choose(form, PersonE(account_id = 202, account_name = "李建国"))
        form.type(R.id.inspectTimeTv, "2026-12-16")
        form.type(R.id.etContent, "沉降速率在允许范围内")
        // The location is filled asynchronously, and the submission is made only after it is
        // present.
        waitUntil { form.text(R.id.inspectLocationTv).isNotEmpty() }
        form.click(R.id.tvRight)
        form.confirm()
        // A longer wait, since saving has to finish before the form closes.
        waitUntil(30000) { form.isFinishing }
        // first() assumes the query lists the newest inspection first.
        val row = stored("QueryQualityDailyInspection").first()
        assertEquals("拱顶沉降观测", row["daily_inspection_title"].asString)
        assertEquals(3, row["trouble_type"].asInt)
        assertEquals("李建国", row["account_name_check"].asString)
        assertEquals(1, row["daily_inspection_status"].asInt)
        assertEquals(11, row["inspection_project_id"].asInt)
        assertEquals("第一施工项目部", row["organ"].asString)
    }

    @Test
    fun browsesInspectionsAndOpensOne() {
        val home = home()
        waitUntil { home.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount == 3 }
        assertEquals(listOf("日常巡检", "质量考核", "工序报验"), (0..2).map { home.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(it).text.toString() })
        val list = home.tab(0)
        // Compares only the first cell of the first and last rows, so the check does not depend on
        // how many rows the list holds in between.
        assertEquals(listOf("桥台混凝土外观检查", "仰拱钢筋间距检查"), rows(list.recyclerView).let { listOf(it.first().first(), it.last().first()) })
        val d = openRow<QualityInspectionDetailActivity>(home, list, "初期支护钢筋焊接检查")
        waitUntil { d.text(R.id.tvInspectionTheme).isNotEmpty() }
        assertEquals("第一施工项目部", d.text(R.id.tvSection))
        assertEquals("一般隐患", d.text(R.id.tvDangerType))
        assertEquals("整改通知", d.text(R.id.tvInspectionResult))
        assertEquals("补焊钢筋接头并复测间距", d.text(R.id.tvRectificationRequire))
        assertTrue(d.shown(R.id.tvRight))
        assertEquals("整改回复", d.text(R.id.tvRight))
    }

    @Test
    fun rectifierRepliesAndTheDetailShowsIt() {
        val d = detail("初期支护钢筋焊接检查")
        d.click(R.id.tvRight)
        val reply = next<Activity>(d)
        reply.type(R.id.etContent, "已补焊全部接头，间距复测合格")
        reply.click(R.id.tvRight)
        waitUntil { reply.isFinishing }
        // Reading the stored row checks that the reply was saved; the checks after it show the
        // detail reloaded without reopening.
        assertEquals(5, daily(2)["daily_inspection_status"].asInt)
        assertEquals("已补焊全部接头，间距复测合格", daily(2)["rec_reply"].asString)
        waitUntil { d.shown(R.id.cvRectificationReply) }
        assertEquals("已补焊全部接头，间距复测合格", d.text(R.id.tvRectificationReplyContent))
        // Once the reply exists, the detail hides its reply button.
        assertFalse(d.shown(R.id.tvRight))
    }

    @Test
    fun reviewerRechecksAFailedRectification() {
        val d = detail("二次衬砌厚度检查")
        assertEquals("复检回复", d.text(R.id.tvRight))
        d.click(R.id.tvRight)
        val recheck = next<Activity>(d)
        recheck.click(R.id.tvRight)
        // Submitting with no result picked is refused with a toast, and the screen stays open.
        assertEquals("请选择复检结果", toast)
        recheck.click(R.id.rbFail)
        recheck.type(R.id.etContent, "局部厚度仍不足")
        recheck.click(R.id.tvRight)
        waitUntil { recheck.isFinishing }
        // A failed recheck is stored with status 7, the status the statistics screen counts in
        // showsTheMonthsStatistics.
        assertEquals(7, daily(3)["daily_inspection_status"].asInt)
        waitUntil { d.shown(R.id.cvReviewReply) }
        assertEquals("不通过", d.text(R.id.tvReviewReplyResult))
    }

    @Test
    fun deductsSectionPointsForAnInspection() {
        val d = detail("仰拱钢筋间距检查")
        waitUntil { d.shown(R.id.btnScores) }
        assertEquals("评分考核", d.text(R.id.btnScores))
        d.click(R.id.btnScores)
        val score = next<Activity>(d)
        // The current score has to load before a deduction is typed, because the remaining score
        // is computed from it.
        waitUntil { score.text(R.id.tvSoFarScore) == "95分" }
        score.type(R.id.etMan, "第一施工项目部")
        score.type(R.id.etScore, "2.5")
        // The remaining score is recomputed as the deduction is typed: 95 minus 2.5 gives 92.5,
        // before anything is submitted.
        assertEquals("92.5", score.text(R.id.tvSurplusScore))
        score.type(R.id.etReason, "钢筋间距超差")
        score.click(R.id.tvRight)
        score.confirm()
        waitUntil(30000) { score.isFinishing }
        assertEquals("92.5", stored("QueryQualityInspectionSection").single()["section_left_score"].asString)
        // Besides lowering the section score, scoring marks the inspection itself, which is why
        // the detail's button then reads 查看考核.
        assertEquals(1, daily(1)["daily_inspection_activity"].asInt)
        waitUntil { d.text(R.id.btnScores) == "查看考核" }
    }

    @Test
    fun viewsAnAssessment() {
        val home = home()
        val a = openRow<Activity>(home, home.tab(1), "桥台混凝土外观检查")
        waitUntil { a.text(R.id.tvSurplusScore).isNotEmpty() }
        // The three figures agree: 100 so far, minus 5 taken out, leaves 95.
        assertEquals("100分", a.text(R.id.tvSoFarScore))
        assertEquals("5分", a.text(R.id.tvTakeOutScore))
        assertEquals("95分", a.text(R.id.tvSurplusScore))
        assertEquals("混凝土表面蜂窝麻面", a.text(R.id.tvOutScoreReason))
    }

    @Test
    fun showsTheMonthsStatistics() {
        val home = home()
        val report = home.add<Activity>(1)
        // The month shown on the report is used as a prefix of the stored dates, so the expected
        // counts follow the month the screen picks.
        val month = report.text(R.id.tvTimeReport)
        val rows = stored("QueryQualityDailyInspection").filter { it["daily_inspection_date"].asString.startsWith(month) }
        waitUntil { report.text(R.id.tvCheckRectifyCounts).isNotEmpty() }
        // Each expected figure is counted from the stored rows of that month: result 3 for
        // rectification notices, result 1 for passes, status 7 for failed rechecks.
        assertEquals("${rows.count { it["daily_inspection_result"].asInt == 3 }}次", report.text(R.id.tvCheckRectifyCounts))
        assertEquals("${rows.count { it["daily_inspection_result"].asInt == 1 }}次", report.text(R.id.tvInspectionPassCounts))
        assertEquals("${rows.count { it["daily_inspection_status"].asInt == 7 }}次", report.text(R.id.tvCheckRectifyPassNotCounts))
    }

    @Test
    fun recordsAProcedureInspectionForApproval() {
        val home = home()
        val form = home.add<Activity>(2)
        form.click(R.id.sectionTv)
        form.pick("第一施工项目部")
        form.click(R.id.projectNameTv)
        form.pick("清水河大桥")
        form.click(R.id.inspectionSiteImg)
        form.pick("1#墩")
        form.click(R.id.noAndMileageImg)
        form.pick("1#墩-1")
        form.click(R.id.inspectionDescriptionImg)
        form.pick("模板安装")
        form.click(R.id.approverTv)
        // The chosen approver's account id is the value expected later in
        // procedure_inspect_checker.
        choose(form, PersonE(account_id = 1, account_name = "测试监理"))
        waitUntil { form.text(R.id.inspectLocationTv).isNotEmpty() }
        form.click(R.id.tvRight)
        waitUntil { form.isFinishing }
        val row = stored("QueryProcedureInspect").first()
        assertEquals("清水河大桥", row["project_unit_name"].asString)
        assertEquals("1#墩-1", row["project_unit_no"].asString)
        assertEquals("模板安装", row["project_unit_desc"].asString)
        // A new procedure inspection is stored with status 0 and the chosen approver as checker.
        assertEquals(0, row["procedure_inspect_status"].asInt)
        assertEquals(1, row["procedure_inspect_checker"].asInt)
    }

    /** The rejection shows in the list once its screen returns, without pulling it to refresh. */
    @Test
    fun approverRejectsAProcedureInspection() {
        val home = home()
        val list = home.tab(2)
        val d = openRow<ProcessApproval2Activity>(home, list, "白云山隧道 初期支护")
        waitUntil { d.shown(R.id.checkLl) }
        d.click(R.id.rbNoPass)
        d.type(R.id.remarkEt, "支护间距不符")
        d.click(R.id.tvRight)
        waitUntil { d.isFinishing }
        val row = stored("QueryProcedureInspect", "{\"procedure_inspect_id\":1}").single()
        // Rejection is stored as status 2, with the remark typed on the screen.
        assertEquals(2, row["procedure_inspect_status"].asInt)
        assertEquals("支护间距不符", row["procedure_inspect_remark"].asString)
        // Delivers the approval screen's result to home, which is what makes the list reload
        // without a pull to refresh.
        returnTo(home, d)
        // Layout runs on every poll so the reloaded rows are bound before they are read.
        waitUntil { home.layOut(); rows(list.recyclerView).any { "白云山隧道 初期支护" in it && "审批驳回" in it } }
    }

    /** A decided procedure inspection shows its approval; a pending one of another approver shows it pending, without controls. */
    @Test
    fun onlyItsApproverDecidesAProcedureInspection() {
        val home = home()
        val list = home.tab(2)
        val done = openRow<ProcessDetail2Activity>(home, list, "清水河大桥 1#墩")
        // Waits for the approval result because the detail fills its fields after its data
        // arrives.
        waitUntil { done.text(R.id.approvalResultTv).isNotEmpty() }
        assertEquals("审批通过", done.text(R.id.approvalResultTv))
        assertEquals("同意", done.text(R.id.remarkTv))
        val other = openRow<ProcessDetailApprovalActivity>(home, list, "白云山隧道 二次衬砌")
        waitUntil { other.shown(R.id.layoutApprovalInfo) }
        assertEquals("待审批", other.text(R.id.approvalResultTv))
        assertEquals("李建国", other.text(R.id.approvalPeopleTv))
        // The pending inspection's approver is another account, so neither the decision controls
        // nor the submit button are shown.
        assertFalse(other.shown(R.id.checkLl))
        assertFalse(other.shown(R.id.tvRight))
    }

    /** A pending procedure inspection shows its place with the inspection pin. */
    @Test
    fun aPendingProcedureInspectionShowsItsPin() {
        val home = home()
        val d = openRow<ProcessDetailApprovalActivity>(home, home.tab(2), "白云山隧道 二次衬砌")
        val map = d.findViewById<MapView>(R.id.myMapView).map
        // Markers are added after the map and the data are ready, so the test waits for them, then
        // expects exactly one marker and checks that it has an icon.
        waitUntil { map.mapScreenMarkers.isNotEmpty() }
        assertNotNull(map.mapScreenMarkers.single().icon)
    }

    /** The form refuses missing fields, and a rectification needs its rectifier. */
    @Test
    fun inspectionFormChecksItsFields() {
        val home = home()
        val form = home.add<AddQualityDailyInspectionActivity>(0)
        form.click(R.id.tvRight)
        form.confirm()
        // The empty form is refused at its first field check, the section, even after the dialog
        // is confirmed.
        assertEquals("请选择标段", toast)
        form.click(R.id.tvSection)
        form.pick("第一施工项目部")
        form.click(R.id.tvUnitPro)
        form.pick("路基")
        // Choosing 路基 as the unit hides the project name field, so the form is submitted without
        // it.
        assertFalse(form.shown(R.id.layoutProName))
        form.type(R.id.inspectThemeTv, "路基压实度检查")
        form.click(R.id.tvDanger)
        form.pick("无")
        form.click(R.id.inspectPeopleTv)
        choose(form, PersonE(account_id = 202, account_name = "李建国"))
        form.type(R.id.inspectTimeTv, "2026-12-16")
        form.type(R.id.etContent, "压实度不足")
        // The radio is checked directly instead of tapped, so the result is a rectification while
        // no rectifier has been chosen.
        form.findViewById<android.widget.RadioButton>(R.id.inspectionResultRb3).isChecked = true
        form.click(R.id.tvRight)
        form.confirm()
        assertEquals("请选择整改人", toast)
        // Still the five starting inspections: the refused form stored nothing.
        assertEquals(5, stored("QueryQualityDailyInspection").size)
    }

    /** A failed recheck lets its initiator start a re-inspection once; the new one hides the button. */
    @Test
    fun aFailedRecheckIsReinspectedOnce() {
        val d = detail("防水板搭接检查")
        assertEquals("发起复查", d.text(R.id.tvRight))
        d.click(R.id.tvRight)
        val form = next<AddQualityDailyInspectionActivity>(d)
        // The form opened from a failed recheck receives that inspection's id, 4, so the new
        // record can be linked to it.
        assertEquals(4, form.intent.getIntExtra("id", 0))
        form.click(R.id.tvSection)
        form.pick("第一施工项目部")
        form.click(R.id.tvUnitPro)
        form.pick("其他")
        form.type(R.id.inspectThemeTv, "防水板搭接复查")
        form.click(R.id.tvDanger)
        form.pick("无")
        form.click(R.id.inspectPeopleTv)
        choose(form, PersonE(account_id = 1, account_name = "测试监理"))
        form.type(R.id.inspectTimeTv, "2026-12-16")
        form.type(R.id.etContent, "搭接宽度已满足要求")
        form.click(R.id.tvRight)
        form.confirm()
        // After submitting, the detail screen that started the recheck finishes as well.
        waitUntil { d.isFinishing }
        // The parent's child field holds the id of the new row, which first() expects to be the
        // newest.
        assertEquals(stored("QueryQualityDailyInspection").first()["daily_inspection_id"].asInt, daily(4)["daily_inspection_child"].asInt)
        // Reopening from the list loads fresh data, which no longer offers the button because a
        // child now exists.
        val again = detail("防水板搭接检查")
        assertFalse(again.shown(R.id.tvRight))
    }

    /** A deduction above the section's score is refused on the screen. */
    @Test
    fun aDeductionCannotExceedTheScore() {
        val d = detail("仰拱钢筋间距检查")
        waitUntil { d.shown(R.id.btnScores) }
        d.click(R.id.btnScores)
        val score = next<Activity>(d)
        waitUntil { score.text(R.id.tvSoFarScore) == "95分" }
        score.type(R.id.etScore, "96")
        // 96 is more than the 95 remaining, so the input is refused with a toast, the field is
        // cleared and the remaining score stays 95.
        assertEquals("本次扣分不能大于目前分数", toast)
        assertEquals("", score.text(R.id.etScore))
        assertEquals("95", score.text(R.id.tvSurplusScore))
    }

    /** A deduction begun with a decimal point keeps the screen and the score. */
    @Test
    fun aDeductionMayStartWithAPoint() {
        val d = detail("仰拱钢筋间距检查")
        waitUntil { d.shown(R.id.btnScores) }
        d.click(R.id.btnScores)
        val score = next<Activity>(d)
        waitUntil { score.text(R.id.tvSoFarScore) == "95分" }
        score.type(R.id.etScore, ".")
        // A lone point counts as no deduction, so the screen stays open and the score stays 95.
        assertEquals("95", score.text(R.id.tvSurplusScore))
        score.type(R.id.etScore, ".5")
        // Once a digit follows, ".5" is read as 0.5, and 95 minus 0.5 gives 94.5.
        assertEquals("94.5", score.text(R.id.tvSurplusScore))
    }
}
