/*
 * Drives the safety-management screens end to end under Robolectric against a local StubServer.
 * Each test logs in, clicks into a feature and follows every activity a click starts. Helpers turn
 * started intents into running activities (next, pickIn), read RecyclerView rows as lists of
 * visible texts after forcing a layout, and tap dialog or picker rows by their text. Once the
 * screens have acted, stored and answer post ops straight to the server to check what was saved or
 * what a refused request returns. The @Before hook restarts the server before every test, so
 * writes from earlier tests do not carry over.
 */
package com.zenvevel.safe

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.safe.mvp.ui.activity.*
import com.zenvevel.safe.mvp.ui.fragment.DailyInspectionFragment
import com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment
import com.zenvevel.safe.mvp.ui.fragment.SafeAssessmentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/** The safety jobs (安全管理), each started from login and the home screen's safety entry. */
@RunWith(RobolectricTestRunner::class)
class SafeTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows. */
    @Before
    fun freshServer() {
        // The port is read before stop() and the new server is started on it, so the address the
        // tests post to stays the same.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /**
     * Logs in, taps the safety entry on the screen login leads to, and returns the MainActivity
     * that tap starts.
     */
    private fun safeHome(): MainActivity {
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.safe_manager_rl).performClick()
        return next(main)
    }

    /**
     * Waits until [from] has started an activity, then pops that intent from the shadow's queue
     * and starts it. Because nextStartedActivity consumes the entry, each start is followed once,
     * and a second call waits for a newer start.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** Starts the picker [from] asked for, lets [choose] act in it, and hands its answer back as the system does. */
    private fun pickIn(from: Activity, choose: (Activity) -> Unit) {
        // The wait is on the for-result queue, so it holds only when the tap opened the picker
        // with startActivityForResult; asked keeps that request so receiveResult can match it back
        // to its request code.
        waitUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(from).peekNextStartedActivityForResult()
        val picker = next<Activity>(from)
        choose(picker)
        // The picker sets its result before it finishes, so resultCode and resultIntent are read
        // only after isFinishing turns true.
        waitUntil { picker.isFinishing }
        // The result is delivered into [from]'s onActivityResult by hand, because the started
        // picker is not wired back to its caller.
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * A RecyclerView binds no children until it is measured and laid out; the 1080×6000 px box is
     * tall enough for every row these lists show. Rows with no text are dropped, so openRow relies
     * on no textless row coming before the one it opens, since it reuses the index as a child
     * position.
     */
    private fun rows(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    /** The rows of a list once it shows [text]. */
    private fun rows(list: RefreshRecyclerView, text: String): List<List<String>> {
        // Data arrives from the server asynchronously, so this polls fresh layouts until a row
        // contains [text], then lays out once more for the returned rows.
        waitUntil { rows(list.recyclerView).any { text in it } }
        return rows(list.recyclerView)
    }

    /**
     * Clicks the first row that contains [text], then follows the activity that click starts,
     * typed as T.
     */
    private fun <T : Activity> openRow(from: Activity, list: RefreshRecyclerView, text: String): T {
        val i = rows(list, text).indexOfFirst { text in it }
        list.recyclerView.getChildAt(i).performClick()
        return next(from)
    }

    /** Taps the row of a dialog (the topmost view showing [text]) or of a picker's list. */
    private fun Activity.pick(text: String) {
        // Children are visited from last to first, so the match found is the one added last in the
        // window. A match needs the view's own visibility and its whole text to equal [text];
        // partial texts do not count.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The search is repeated after the wait, because the view tree can change between polls.
        waitUntil { find(window.decorView) != null }
        var v = find(window.decorView)!!
        // The matching text is often just a label inside a clickable row, so this climbs parents
        // until it reaches a view with a click listener and clicks that one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * setText fills the field directly, without key events or the picker the field would otherwise
     * open; for example, the time and date fields are set this way.
     */
    private fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)
    /**
     * The text of the most recent toast shown in this test, read from ShadowToast.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** Submits a form through its 是否提交？ question and waits for it to close. */
    private fun Activity.submit(confirm: Boolean = true) {
        // tvRight is the toolbar's right-hand action. With confirm, the dialog button carrying the
        // ensure string is tapped; forms that save without asking are called with confirm = false.
        click(R.id.tvRight)
        if (confirm) pick(getString(R.string.ensure))
        // Saving runs asynchronously and the form closes once it is done, so isFinishing shows
        // that the save went through.
        waitUntil { isFinishing }
    }

    /**
     * single() fails unless the home screen holds exactly one DailyInspectionFragment, and view!!
     * requires that fragment's view to have been created.
     */
    private fun inspections(home: MainActivity): RefreshRecyclerView =
        home.supportFragmentManager.fragments.filterIsInstance<DailyInspectionFragment>().single().view!!.findViewById(R.id.listView)

    /** The rows of the stand-in's table that [op] reads, as another client sees them. */
    private fun stored(op: String, filter: String): List<JsonObject> =
        JsonParser.parseString(post(op, filter)).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    /** An op's state and message (state 0: it succeeded). */
    private fun answer(op: String, json: String): Pair<Int, String> =
        JsonParser.parseString(post(op, json)).asJsonObject.let { it["state"].asInt to it["message"].asString }

    /**
     * Waiting for the theme field to equal [title] shows that the detail has loaded the row that
     * was tapped, not an empty form.
     */
    private fun openInspection(home: MainActivity, title: String): SafeInspectionDetailActivity =
        openRow<SafeInspectionDetailActivity>(home, inspections(home), title).also { d -> waitUntil { d.text(R.id.tvInspectionTheme) == title } }

    @Test
    fun recordsADailyInspection() {
        val home = safeHome()
        assertEquals("安全管理", home.text(R.id.toolbar_title))
        home.click(R.id.tvRight)
        val add = next<AddDailyInspectionActivity>(home)
        assertEquals("新增日常巡检", add.text(R.id.toolbar_title))
        add.click(R.id.tvSection)
        add.pick("第一施工项目部")
        add.click(R.id.tvUnitPro)
        add.pick("路基")
        // Choosing 路基 keeps the project-name and mileage-pile rows hidden; in
        // theFormAsksForWhatItsResultNeeds, choosing 隧道 shows them.
        assertFalse(add.shown(R.id.layoutProName) || add.shown(R.id.layoutMileagePile))
        add.type(R.id.inspectThemeTv, "基坑支护检查")
        add.click(R.id.tvDanger)
        add.pick("一般隐患")
        add.click(R.id.inspectPeopleTv)
        pickIn(add) { it.pick("李建国") }
        add.type(R.id.inspectTimeTv, "2026-12-17 09:00")
        add.type(R.id.etContent, "基坑边缘未设防护栏")
        add.submit()
        // The row is read back by its title, and single() asserts that exactly one was saved.
        // Picking 一般隐患 is stored as trouble_type "2", and the picked inspector as the pair 202 and
        // the name shown.
        val row = stored("QuerySafeDailyInspection", """{"daily_inspection_title":"基坑支护检查"}""").single()
        assertEquals(listOf("3", "第一施工项目部", "2", "202", "李建国", "1", "1", "3", "测试监理"),
            listOf("organ_id_union", "organ", "trouble_type", "daily_inspection_account_id_union", "account_name_check", "daily_inspection_result",
                "daily_inspection_status", "inspection_project_type", "account_name").map { row[it].asString })
        // The new inspection is the first row of the home list: title, result label, inspector,
        // time.
        assertEquals(listOf("基坑支护检查", "合格", "李建国", "2026-12-17 09:00"), rows(inspections(home), "基坑支护检查").first())
    }

    @Test
    fun browsesInspectionsAndOpensOne() {
        val home = safeHome()
        // The three starting inspections are listed newest first.
        assertEquals(listOf(listOf("临时用电检查", "待复查", "测试监理", "2026-11-12"), listOf("高边坡防护检查", "待整改", "测试监理", "2026-11-10"),
            listOf("钢筋加工场巡检", "合格", "测试监理", "2026-11-05")), rows(inspections(home), "钢筋加工场巡检"))
        val detail = openInspection(home, "高边坡防护检查")
        assertEquals("日常巡检详情", detail.text(R.id.toolbar_title))
        assertEquals(listOf("第一施工项目部", "较大隐患", "测试监理", "整改通知", "三日内修复防护网", "2026-11-18", "测试监理"),
            listOf(R.id.tvSection, R.id.tvDangerType, R.id.tvFqr, R.id.tvInspectionResult, R.id.tvRectificationRequire, R.id.tvCompletedTime,
                R.id.tvCsrRectification).map { detail.text(it) })
        // For a finding that still awaits rectification, the requirement card shows and the reply
        // card does not. The answer checks in onlyTheNamedPeopleFollowUpAnInspectionOnce show that
        // the logged-in account 1 is this row's rectifier, and the action here offers that step.
        assertTrue(detail.shown(R.id.cvRectificationContent) && !detail.shown(R.id.cvRectificationReply))
        assertEquals("整改回复", detail.text(R.id.tvRight))
        assertTrue(detail.shown(R.id.tvRight))
    }

    @Test
    fun rectifiesAFindingAndRechecksIt() {
        val detail = openInspection(safeHome(), "高边坡防护检查")
        detail.click(R.id.tvRight)
        val reply = next<SafeReplyRectificationActivity>(detail)
        assertEquals("三日内修复防护网", reply.text(R.id.tvAsked))
        reply.type(R.id.etContent, "防护网已更换")
        reply.submit()
        // The detail reloads after the reply form closes; the action label switching to 复查回复 shows
        // that the reload has happened.
        waitUntil { detail.text(R.id.tvRight) == "复查回复" }
        assertEquals("防护网已更换", detail.text(R.id.tvRectificationReplyContent))
        detail.click(R.id.tvRight)
        val recheck = next<SafeReplyRecheckActivity>(detail)
        // The fail option is checked directly on its RadioButton instead of by a click.
        recheck.findViewById<RadioButton>(R.id.rbFail).isChecked = true
        recheck.type(R.id.etContent, "底部仍有缺口")
        recheck.submit()
        waitUntil { detail.text(R.id.tvReviewReplyResult) == "不通过" }
        assertEquals("底部仍有缺口", detail.text(R.id.tvReviewReplyContent))
        assertEquals("发起复查", detail.text(R.id.tvRight))
        // A failed recheck leaves the stored status at "7", and the detail then offers 发起复查.
        assertEquals("7", stored("QuerySafeDailyInspection", """{"daily_inspection_id":2}""").single()["daily_inspection_status"].asString)
    }

    @Test
    fun scoresASectionAndViewsTheScore() {
        val detail = openInspection(safeHome(), "钢筋加工场巡检")
        // The scoring button appears only after the detail has loaded; this row is 合格 and has not
        // been scored yet.
        waitUntil { detail.shown(R.id.btnScores) }
        assertEquals("考核评分", detail.text(R.id.btnScores))
        detail.click(R.id.btnScores)
        val score = next<ScoresAssessmentActivity>(detail)
        // A section starts from 100 points, so deducting 2.5 should leave 97.5, as the report
        // asserts below.
        waitUntil { score.text(R.id.tvSoFarScore) == "100分" }
        score.type(R.id.etSubScore, "2.5")
        score.type(R.id.etReason, "材料标识不全")
        score.submit(confirm = false)
        // After scoring, the same button switches from 考核评分 to 查看评分 and then opens the stored
        // report.
        waitUntil { detail.text(R.id.btnScores) == "查看评分" }
        detail.click(R.id.btnScores)
        val report = next<SafeAssessmentDetailActivity>(detail)
        waitUntil { report.text(R.id.tvSurplusScore).isNotEmpty() }
        assertEquals(listOf("第一施工项目部", "钢筋加工场巡检", "100分", "2.5分", "97.5分", "材料标识不全"),
            listOf(R.id.tvSection, R.id.tvAssessmentContent, R.id.tvSoFarScore, R.id.tvTakeOutScore, R.id.tvSurplusScore, R.id.tvOutScoreReason)
                .map { report.text(it) })
    }

    @Test
    fun showsTheMonthsSafetyStatistics() {
        // Three inspections are posted for the first day of the current month, with results 1, 2
        // and 3 and trouble types 1, 2 and 4, so the month's figures depend only on rows this test
        // controls.
        val month = TimeUtil.getToday("yyyy-MM")
        for ((result, trouble) in listOf(1 to 1, 2 to 2, 3 to 4))
            post("UploadSafeDailyInspection", """{"account_id":1,"organ_id_union":3,"daily_inspection_title":"本月巡检$result","daily_inspection_date":"$month-01",
                "daily_inspection_result":$result,"trouble_type":$trouble,"rec_union":1,"return_union":1}""")
        val home = safeHome()
        home.click(R.id.tvReport)
        val report = next<SafeReportActivity>(home)
        // it opens on 全部标段: the account's node and the sections under it
        waitUntil { report.text(R.id.tvNoticeReport).contains("共检查3次") }
        report.click(R.id.tvSctionReport)
        // Waits for the section dialog's title first, because pick matches any visible text and
        // the dialog rows must be present.
        waitUntil { "请选择标段" in texts(report.window.decorView) }
        report.pick("第一施工项目部")
        waitUntil { report.text(R.id.tvInspectionPassCounts) == "1次" }
        // 33.3% is 1 of the 3 inspections, shown with one decimal.
        assertEquals(listOf("1次", "33.3%", "1次", "0次", "0次"), listOf(R.id.tvSpeakWarnCounts, R.id.tvWarnPercent, R.id.tvCheckRectifyCounts,
            R.id.tvCheckRectifyPassCounts, R.id.tvCheckRectifyPassNotCounts).map { report.text(it) })
        assertTrue(report.text(R.id.tvNoticeReport).contains("共检查3次，一般隐患1次 较大隐患0次 重大隐患1次"))
        assertTrue(report.shown(R.id.layoutScoreInfo))
    }

    @Test
    fun educationTabsBriefingsAndTheirMonth() {
        val home = safeHome()
        home.click(R.id.tvEducation)
        val edu = next<SafeEducationActivity>(home)
        // The first tab's fragment and its view are created asynchronously, so its view is waited
        // for before any lookup.
        waitUntil { edu.supportFragmentManager.fragments.filterIsInstance<PreEducationFragment>().firstOrNull()?.view != null }
        assertEquals(listOf("班前教育", "安全督查", "安全交流"), texts(edu.findViewById<SlidingTabLayout>(R.id.tabLayout)))
        val page = edu.supportFragmentManager.fragments.filterIsInstance<PreEducationFragment>().single().view!!
        val list = page.findViewById<RefreshRecyclerView>(R.id.listView)
        // The list first shows the one starting briefing: work content, author, participant count,
        // date.
        assertEquals(listOf(listOf("钢筋绑扎", "测试监理", "12人", "2026-11-15")), rows(list, "钢筋绑扎"))
        page.findViewById<View>(R.id.tvAdd).performClick()
        val add = next<AddPreEducationActivity>(edu)
        add.click(R.id.tvSection)
        add.pick("第一施工项目部")
        // The briefing is dated today so that it falls in the current month, which the monthly
        // statistics below count.
        add.type(R.id.tvTime, TimeUtil.getToday("yyyy-MM-dd"))
        for ((id, s) in listOf(R.id.etTeam to "模板班", R.id.etArea to "2号桥", R.id.etWorkContent to "模板安装", R.id.etHead to "周工",
                R.id.etNum to "8", R.id.etJoin to "甲,乙", R.id.etContent to "临边防护")) add.type(id, s)
        add.submit(confirm = false)
        // Called only for its wait: it returns once the new briefing appears in the list.
        rows(list, "模板安装")
        val open = openRow<PreEducationDetailActivity>(edu, list, "模板安装")
        assertEquals(listOf("第一施工项目部", "模板班", "8人", "临边防护"), listOf(R.id.tvEduAgency, R.id.tvTeamName, R.id.tvPartakePeople, R.id.tvContent).map { open.text(it) })
        edu.click(R.id.btnDate)
        // Without a chosen organisation, the date button only shows a toast, so the toast is
        // checked right away, with no activity to follow.
        assertEquals("请先选择单位", toast)
        page.findViewById<View>(R.id.tvOrgan).performClick()
        pickIn(edu) { it.pick("第一施工项目部") }
        waitUntil { page.findViewById<TextView>(R.id.tvOrgan).text == "第一施工项目部" }
        edu.click(R.id.btnDate)
        val month = next<EduMonthlyStatisticsActivity>(edu)
        // The expected 1 briefing and 8 participants match the briefing added above for this
        // section.
        assertEquals(listOf(listOf("第一施工项目部", "教育次数：", "1次", "参加人数：", "8人")), rows(month.findViewById<RecyclerView>(R.id.statList).also {
            waitUntil { it.adapter!!.itemCount > 0 } }))
    }

    /** A picked organisation keeps its own briefings and those of the organisations under it. */
    @Test
    fun theOrganisationPickerNarrowsTheBriefings() {
        // Posts a briefing for organ_id_union 2, so the unfiltered list shows two rows.
        post("UploadSafeEducation", """{"account_id":1,"organ_id_union":2,"education_time":"2026-12-01","education_work_content":"监理交底",
            "education_join_account_num":3}""")
        val home = safeHome()
        home.click(R.id.tvEducation)
        val edu = next<SafeEducationActivity>(home)
        waitUntil { edu.supportFragmentManager.fragments.filterIsInstance<PreEducationFragment>().firstOrNull()?.view != null }
        val page = edu.supportFragmentManager.fragments.filterIsInstance<PreEducationFragment>().single().view!!
        val list = page.findViewById<RefreshRecyclerView>(R.id.listView)
        assertEquals(2, rows(list, "监理交底").size)
        page.findViewById<View>(R.id.tvOrgan).performClick()
        pickIn(edu) { it.pick("第一施工项目部") }
        // Once the section is picked, only the starting briefing remains; the posted one is
        // neither the picked organisation nor under it.
        waitUntil { rows(list.recyclerView).map { it[0] } == listOf("钢筋绑扎") }
    }

    @Test
    fun opensASupervisionExamination() {
        val home = safeHome()
        home.click(R.id.tvEducation)
        val edu = next<SafeEducationActivity>(home)
        waitUntil { edu.supportFragmentManager.fragments.isNotEmpty() }
        (edu.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(1).parent as View).performClick()
        waitUntil { edu.supportFragmentManager.fragments.filterIsInstance<SafeAssessmentFragment>().firstOrNull()?.view != null }
        val list = edu.supportFragmentManager.fragments.filterIsInstance<SafeAssessmentFragment>().single().view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        val exam = openRow<AssessmentDetailActivity>(edu, list, "冬季施工安全督查")
        assertEquals(listOf("督查详情", "专项督查", "合格", "检查防冻防滑措施"), listOf(R.id.toolbar_title, R.id.tvType, R.id.tvSafeResult, R.id.tvContent).map { exam.text(it) })
    }

    @Test
    fun addsARectificationNoticeAndRejectsAReply() {
        val home = safeHome()
        home.click(R.id.tvRectify)
        val notices = next<SafeListActivity>(home)
        val list = notices.findViewById<RefreshRecyclerView>(R.id.listView)
        // The list starts with one notice; each row shows title, state, rectifier, checker and
        // deadline.
        assertEquals(listOf(listOf("便道扬尘未洒水", "整改中", "整改人：测试监理", "检查人：测试监理", "整改期限：2026-12-20")), rows(list, "便道扬尘未洒水"))
        notices.click(R.id.tvRight)
        val add = next<RectificationAddActivity>(notices)
        add.click(R.id.tvSection)
        add.pick("第一施工项目部")
        add.click(R.id.tvPerson)
        pickIn(add) { it.pick("王芳") }
        add.type(R.id.tvDate, "2026-12-30")
        add.type(R.id.etContent, "钢筋堆放未垫高")
        add.submit(confirm = false)
        // Index 1: after the save, the new notice is the second row, below the starting one.
        assertEquals(listOf("钢筋堆放未垫高", "整改中", "整改人：王芳", "检查人：测试监理", "整改期限：2026-12-30"), rows(list, "钢筋堆放未垫高")[1])
        val detail = openRow<RectificationDetailActivity>(notices, list, "便道扬尘未洒水")
        // The reject button appears only once the detail has loaded.
        waitUntil { detail.shown(R.id.btnReject) }
        detail.click(R.id.btnReject)
        val reject = next<RectificationRejectActivity>(detail)
        reject.type(R.id.tvContent, "未见洒水记录")
        reject.type(R.id.tvTime, "2026-12-17 10:00:00")
        reject.submit(confirm = false)
        // The rejection is stored as a reply decision on notice 1, carrying the logged-in account
        // (1) as the one who rejected it.
        val reply = stored("QuerySafeRectifyReply", """{"rectify_id_union":1}""").single()
        assertEquals(listOf("1", "测试监理", "未见洒水记录"),
            listOf("deny_account_id_union", "rectify_reply_deny_account_name", "rectify_reply_deny_content").map { reply[it].asString })
    }

    @Test
    fun finesAViolationCapture() {
        val home = safeHome()
        home.click(R.id.tvCapture)
        val captures = next<SafeListActivity>(home)
        val list = captures.findViewById<RefreshRecyclerView>(R.id.listView)
        // A capture row shows its cause, its state, and the place and time each after a label.
        assertEquals(listOf("作业人员未戴安全帽", "待处理", "抓拍地点：", "1号隧道进口", "抓拍时间：", "2026-12-14 10:05"), rows(list, "作业人员未戴安全帽")[0])
        val fine = openRow<ViolationDetailActivity>(captures, list, "作业人员未戴安全帽")
        assertEquals("作业人员未戴安全帽", fine.text(R.id.etCause))
        fine.type(R.id.etMoney, "100")
        fine.click(R.id.ivPerson)
        // This picker needs two taps, a section and then a person inside it, and is confirmed with
        // its own tvRight before it returns.
        pickIn(fine) { choose ->
            choose.pick("第一施工项目部")
            choose.pick("赵强")
            choose.click(R.id.tvRight)
        }
        fine.submit()
        // Once the fine form closes, the list shows the capture as 已处罚.
        assertEquals("已处罚", rows(list, "已处罚")[0][1])
        val row = stored("QuerySafeSmartCapture", """{"smart_capture_id":1}""").single()
        // The stored capture has status "1", the typed amount, and a list holding just the one
        // person picked.
        assertEquals(listOf("1", "100"), listOf(row["smart_capture_status"].asString, row["smart_capture_money"].asString))
        assertEquals("赵强", row.getAsJsonArray("list").single().asJsonObject["account_name"].asString)
    }

    @Test
    fun theNotReportedTipLeadsToTheInspectionForm() {
        // Opens the tip screen by its route instead of through the home screen, then checks that
        // its report button leads to the add form.
        val tip = open<NotReportTipActivityActivity>(start(login()), "/safe/NotReportTipActivity")
        assertEquals("今日尚未上报安全日常巡检，请及时上报。", tip.text(R.id.tvTip))
        tip.click(R.id.btnReport)
        assertEquals("新增日常巡检", next<AddDailyInspectionActivity>(tip).text(R.id.toolbar_title))
    }

    @Test
    fun theFormAsksForWhatItsResultNeeds() {
        val add = open<AddDailyInspectionActivity>(start(login()), "/safe/InspectionAddActivity")
        add.click(R.id.tvRight)
        add.pick(add.getString(R.string.ensure))
        assertEquals("请选择标段", toast)
        add.click(R.id.tvSection)
        add.pick("第一施工项目部")
        add.click(R.id.tvUnitPro)
        add.pick("隧道")
        add.click(R.id.tvMileagePile)
        assertEquals("请先选择工程名称", toast)
        add.click(R.id.tvProName)
        add.pick("1号隧道(进口)")
        // Choosing the tunnel project sets the mileage prefix to K, and the typed pile follows it.
        assertEquals("K", add.text(R.id.tvPrefix))
        add.type(R.id.tvMileagePile, "11+000")
        for ((id, s) in listOf(R.id.inspectThemeTv to "洞口检查", R.id.tvDanger to "无", R.id.inspectPeopleTv to "测试监理",
                R.id.inspectTimeTv to "2026-12-17 09:00", R.id.etContent to "洞口排水")) add.type(id, s)
        add.findViewById<RadioButton>(R.id.inspectionResultRb3).isChecked = true
        add.click(R.id.tvRight)
        add.pick(add.getString(R.string.ensure))
        assertEquals("请选择整改人", toast)
        // Every refusal happens before saving, so no row with this title reaches the server.
        assertTrue(stored("QuerySafeDailyInspection", """{"daily_inspection_title":"洞口检查"}""").isEmpty())
    }

    /** A form showing the mileage keypad survives being re-created (rotation): the keypad closes, the form stays. */
    @Test
    fun theMileageKeypadClosesWhenTheFormIsRecreated() {
        val add = open<AddDailyInspectionActivity>(start(login()), "/safe/InspectionAddActivity")
        add.click(R.id.tvSection)
        add.pick("第一施工项目部")
        add.click(R.id.tvUnitPro)
        add.pick("隧道")
        add.click(R.id.tvProName)
        add.pick("1号隧道(进口)")
        add.click(R.id.tvMileagePile)
        // The keypad is the DialogFragment tagged "keyboard"; the test waits until its dialog is
        // actually showing before it re-creates the form.
        waitUntil { (add.supportFragmentManager.findFragmentByTag("keyboard") as? DialogFragment)?.dialog?.isShowing == true }
        val again = recreate(add)
        // After re-creation, no fragment with that tag remains, while the form's own views do.
        waitUntil { again.supportFragmentManager.findFragmentByTag("keyboard") == null }
        assertEquals("新增日常巡检", again.text(R.id.toolbar_title))
        assertTrue(again.shown(R.id.tvMileagePile))
    }

    @Test
    fun onlyTheNamedPeopleFollowUpAnInspectionOnce() {
        // State 1 means refused, each with its own message: a reply (status 5) from an account
        // other than the rectifier, a recheck (status 6) of a row not awaiting one, a recheck by
        // someone other than the rechecker, and a result-3 upload naming neither person.
        assertEquals(1 to "只有整改人可以回复", answer("UpdateSafeDailyInspection", """{"account_id":202,"daily_inspection_id":2,"daily_inspection_status":5}"""))
        assertEquals(1 to "该巡检不在待复查状态", answer("UpdateSafeDailyInspection", """{"account_id":1,"daily_inspection_id":2,"daily_inspection_status":6}"""))
        assertEquals(1 to "只有复检人可以复查", answer("UpdateSafeDailyInspection", """{"account_id":202,"daily_inspection_id":3,"daily_inspection_status":6}"""))
        assertEquals(1 to "请选择整改人和复检人", answer("UploadSafeDailyInspection", """{"account_id":1,"organ_id_union":3,"daily_inspection_result":3}"""))
        val score = """{"account_id":1,"organ_id_union":3,"inspection_id_union":1,"report_sub_score":"%s","report_year":2026}"""
        // A 120-point deduction exceeds the 100 points left and is refused; 5 is accepted; a
        // second score for the same inspection is refused. The section then has 100 − 5 = 95 left.
        assertEquals(1 to "扣分应大于0且不超过剩余得分", answer("UploadSafeInspectionReport", score.format("120")))
        assertEquals(0, answer("UploadSafeInspectionReport", score.format("5")).first)
        assertEquals(1 to "该巡检已评分", answer("UploadSafeInspectionReport", score.format("5")))
        assertEquals("95", stored("SafeInspectionStatSection", """{"section_year":2026}""").single()["section_left_score"].asString)
    }

    @Test
    fun theDetailOffersEachStepOnlyToItsPerson() {
        // rec_union and return_union name account 202, not the logged-in account 1, so the detail
        // offers no step: tvRight stays hidden.
        post("UploadSafeDailyInspection", """{"account_id":1,"organ_id_union":3,"daily_inspection_title":"他人整改","daily_inspection_date":"2026-11-20",
            "daily_inspection_result":3,"rec_union":202,"return_union":202}""")
        val detail = openInspection(safeHome(), "他人整改")
        waitUntil { detail.text(R.id.tvRectifier) == "李建国" }
        assertFalse(detail.shown(R.id.tvRight))
    }

    /** A detail screen only shows its pictures: no "+" to add one, no "×" to remove one. */
    @Test
    fun aDetailsPicturesCannotBeChanged() {
        post("UploadSafeDailyInspection", """{"account_id":1,"organ_id_union":3,"daily_inspection_title":"带图巡检","daily_inspection_date":"2026-11-20",
            "daily_inspection_result":1,"daily_inspection_pic":"upload/a.jpg"}""")
        val detail = openInspection(safeHome(), "带图巡检")
        waitUntil { detail.shown(R.id.layoutPicture) }
        val pictures = detail.findViewById<ViewGroup>(R.id.pictureList)
        // The picture list holds one child and no text, so there is no added-picture cell and no
        // text label on the picture.
        assertEquals(emptyList<String>(), texts(pictures))
        assertEquals(1, pictures.childCount)
    }

    @Test
    fun aReplyWaitsForItsDecisionAndIsDecidedOnce() {
        // The starting reply 1 on notice 1 is still undecided, so a new reply is refused. After it
        // is rejected, a second rejection is refused and a new reply is accepted. Capture 2 is
        // already handled, and a fine naming no one is refused.
        assertEquals(1 to "上一次回复尚未处理", answer("UploadSafeRectifyReply", """{"account_id":1,"rectify_id_union":1,"rectify_reply_content":"再次回复"}"""))
        val deny = """{"account_id":1,"rectify_id_union":1,"rectify_reply_id":1,"rectify_reply_deny_content":"不合格"}"""
        assertEquals(0, answer("DenySafeRectifyReply", deny).first)
        assertEquals(1 to "该回复已驳回", answer("DenySafeRectifyReply", deny))
        assertEquals(0, answer("UploadSafeRectifyReply", """{"account_id":1,"rectify_id_union":1,"rectify_reply_content":"再次回复"}""").first)
        assertEquals(1 to "该抓拍已处理", answer("FineSafeSmartCapture", """{"account_id":1,"smart_capture_id":2,"smart_account_ids":"1"}"""))
        assertEquals(1 to "请选择被处罚人员", answer("FineSafeSmartCapture", """{"account_id":1,"smart_capture_id":1,"smart_account_ids":""}"""))
    }
}
