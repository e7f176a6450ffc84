/*
 * Drives the document-management screens end to end under Robolectric against a local StubServer,
 * entering through login and the daily-tasks screen. The HomeActivity list is checked through its
 * adapter data and through rows laid out as lists of texts, and details are opened by row
 * position. Three helpers operate the pickers: pick replays a for-result activity, tap taps rows
 * of a picker's list by their first text, and choose taps a row of a single-pick sheet. stored
 * reads rows back through the server's query ops. The @Before hook restarts the server before each
 * test.
 */
package com.zenvevel.send

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.send.mvp.ui.activity.HomeActivity
import com.zenvevel.send.mvp.ui.activity.SendAddActivity
import com.zenvevel.send.mvp.ui.activity.SendDealActivity
import com.zenvevel.send.mvp.ui.activity.SendDetailActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer
import java.io.File
import java.net.URL

/** The document jobs (收发文), each started from login, the daily tasks and the module's route. */
@RunWith(RobolectricTestRunner::class)
class SendTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows. */
    @Before
    fun fresh() {
        // The port is kept so the restarted server answers at the same address the tests post to.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /** Home, 日常任务, then 收发文管理, as a user taps through; waits for the two starting documents. */
    private fun documents(): HomeActivity {
        val home = start<Activity>(login())
        home.findViewById<View>(R.id.ailyd_tasks_rl).performClick()
        val daily = next<Activity>(home)
        daily.findViewById<View>(R.id.send_and_get_manager_rl).performClick()
        // The two starting documents are waited for through the adapter's data, which fills
        // asynchronously.
        return next<HomeActivity>(daily).apply { waitUntil { titles().size == 2 } }
    }

    private fun HomeActivity.titles() = adapterSendManage.data.map { it.receive_title }

    private fun HomeActivity.list() = findViewById<RefreshRecyclerView>(R.id.listView).recyclerView

    private fun <T : Activity> next(from: Activity): T {
        // Pops the next started intent and starts it, so each start is followed once.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** Taps [open], chooses in the picker it starts, and hands the picker's result back. */
    private fun Activity.pick(open: Int, choose: Activity.() -> Unit) {
        findViewById<View>(open).performClick()
        // startActivityForResult is recorded in both the plain and the for-result queues of the
        // shadow, so both entries are drained here. This way later calls to next() or pick() see
        // only later starts.
        waitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        shadowOf(this).nextStartedActivity
        val asked = shadowOf(this).nextStartedActivityForResult.intent
        val picker = start<Activity>(asked)
        picker.choose()
        waitUntil { picker.isFinishing }
        // The picker's result is handed back by hand, matched to the request through asked.
        shadowOf(this).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Taps the rows named [names] of a picker's list, and its 确定 when [sure]. */
    private fun Activity.tap(list: Int, vararg names: String, sure: Boolean = false) {
        val rv = findViewById<RecyclerView>(list)
        names.forEach { name ->
            waitUntil { names(rv).contains(name) }
            // The index into names matches the child position, because rows here keeps textless
            // rows.
            rv.getChildAt(names(rv).indexOf(name)).performClick()
        }
        if (sure) findViewById<View>(R.id.tvRight).performClick()
    }

    /** Taps [text] in the single-pick sheet that [open] brings up. */
    private fun Activity.choose(open: Int, text: String) {
        findViewById<View>(open).performClick()
        waitUntil { window.decorView.findViewById<View>(R.id.tvSelectTitle) != null }
        // The sheet is reached through its title's grandparent, so its own listView is used and
        // not a list of the screen below.
        val sheet = window.decorView.findViewById<View>(R.id.tvSelectTitle).parent.parent as View
        val list = sheet.findViewById<RecyclerView>(R.id.listView)
        list.getChildAt(names(list).indexOf(text)).performClick()
        // Waiting for the title to disappear makes sure the sheet has closed before the test reads
        // the screen beneath it.
        waitUntil { window.decorView.findViewById<View>(R.id.tvSelectTitle) == null }
    }

    private fun rows(list: RecyclerView): List<List<String>> {
        // Lays out at 1080×4000 px so the RecyclerView binds its rows. Unlike SafeTest, empty rows
        // are kept, so each index is also a child position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** The first text of each row, past a tree's open/close arrow. */
    private fun names(list: RecyclerView) = rows(list).map { r -> r.firstOrNull { it != "▾" && it != "▸" } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Fills the whole registration form through its pickers, with [mainUnit] as 主送. */
    private fun fill(add: SendAddActivity, mainUnit: String) {
        // The section and main-office pickers close on a single tap; the multi-select pickers need
        // their 确定 (sure = true). The remaining person fields close on a single tap as well.
        add.pick(R.id.tvSection) { tap(R.id.listView, "第一监理部") }
        add.findViewById<EditText>(R.id.etNo).setText("监理〔2024〕9号")
        add.choose(R.id.tvMj, "机密")
        add.pick(R.id.ivQf) { tap(R.id.personList, "李建国", sure = true) }
        add.pick(R.id.ivHq) { tap(R.id.personList, "王芳", sure = true) }
        add.pick(R.id.ivZs) { tap(R.id.listView, mainUnit, sure = true) }
        add.pick(R.id.ivCs) { tap(R.id.listView, "第一施工项目部", sure = true) }
        add.pick(R.id.tvZbdw) { tap(R.id.listView, "第一监理部") }
        listOf(R.id.tvNg to "李建国", R.id.tvZbbmsg to "王芳", R.id.tvZbbmhg to "李建国", R.id.tvJd to "王芳", R.id.tvDy to "测试监理")
            .forEach { (field, name) -> add.pick(field) { tap(R.id.personList, name) } }
        add.findViewById<EditText>(R.id.etTitle).setText("关于召开第三次监理例会的通知")
        add.findViewById<EditText>(R.id.etContent).setText("定于周五上午九点召开。")
    }

    private fun stored(op: String, body: String): List<JsonObject> =
        JsonParser.parseString(post(op, body)).asJsonObject["ext"].asJsonObject["result"].asJsonArray.map { it.asJsonObject }

    /** Opens the document at [row] of the list and waits for its detail. */
    private fun HomeActivity.open(row: Int): SendDetailActivity {
        // Called for its layout only, so that getChildAt(row) has a child to click.
        rows(list())
        list().getChildAt(row).performClick()
        // The detail's title fills asynchronously, so the detail is returned only once tvTitle is
        // non-empty.
        return next<SendDetailActivity>(this).apply { waitUntil { text(R.id.tvTitle).isNotEmpty() } }
    }

    @Test
    fun browseDocumentsAndFilterByState() {
        val h = documents()
        // The starting documents appear newest first, each row with title, state, labelled units,
        // date and handled count.
        assertEquals(listOf(
            listOf("关于三月份混凝土浇筑计划的报告", "待处理", "发文单位：", "第一施工项目部", "主办单位：", "第一施工项目部", "发文日期：", "2024-03-20", "已处理：", "0人"),
            listOf("关于加强冬季施工安全管理的通知", "已处理", "发文单位：", "第一监理部", "主办单位：", "第一监理部", "发文日期：", "2024-01-05", "已处理：", "1人")),
            rows(h.list()))
        h.choose(R.id.layoutState, "已处理")
        // Each state filter reloads the list to just the matching document; the state label keeps
        // the last choice.
        waitUntil { h.titles() == listOf("关于加强冬季施工安全管理的通知") }
        h.choose(R.id.layoutState, "待处理")
        waitUntil { h.titles() == listOf("关于三月份混凝土浇筑计划的报告") }
        assertEquals("待处理", h.text(R.id.tvState))
        assertEquals("关于三月份混凝土浇筑计划的报告", h.open(0).text(R.id.tvTitle))
    }

    @Test
    fun registerADocumentWithAPictureAndRouteIt() {
        val h = documents()
        h.findViewById<View>(R.id.ivAdd).performClick()
        val add = next<SendAddActivity>(h)
        fill(add, mainUnit = "第一监理部")
        // The file holds eight bytes, so the size check below can tell whether the upload reached
        // the server whole.
        val png = File(add.cacheDir, "seal.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        // The photo picker's result is fed straight to its onActivityResult, skipping any gallery
        // activity.
        add.findViewById<PhotoPicker>(R.id.pictureList).onActivityResult(PhotoPicker.REQUEST_PICK, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        add.findViewById<View>(R.id.tvRight).performClick()
        waitUntil { add.isFinishing }
        waitUntil { h.titles().firstOrNull() == "关于召开第三次监理例会的通知" }

        // receive_id 3 is the document just registered, after the two starting ones.
        val doc = stored("QueryReceiveFileReceiveFileDetail", """{"receive_id":3}""")[0]
        val want = mapOf("organ" to "第一监理部", "receive_num" to "监理〔2024〕9号", "receive_urgent" to "8", "receive_secret" to "4",
            "receive_sign" to "202", "receive_hq" to "203", "account_name_main" to "第一监理部", "account_name_copy" to "第一施工项目部",
            "organ_main_unit" to "第一监理部", "account_name_draft" to "李建国", "account_name_print" to "测试监理",
            "account_name_create" to "测试监理", "receive_content" to "定于周五上午九点召开。")
        // Each stored field matches a choice made in fill; the values are compared as strings.
        assertEquals(want, want.keys.associateWith { doc[it].asString })
        val picture = doc["receive_file1"].asString
        // The stored name of the picture is fetched back from the server's files/ path and must be
        // the same eight bytes.
        assertEquals(8, URL(server.baseUrl() + "files/" + picture).readBytes().size)
    }

    @Test
    fun viewADocumentAndDownloadItsFile() {
        // The file is uploaded over plain HTTP to the UploadFile op, whose answer carries the
        // stored file_name. That name is then attached to document 1 as its second file.
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "check.txt", RequestBody.create(MediaType.parse("text/plain"), "自查完成".toByteArray())).build()
        val answer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "GZJL?op=UploadFile").post(upload).build()).execute().body()!!.string()
        val name = JsonParser.parseString(answer).asJsonObject["ext"].asJsonObject["result"].asJsonArray[0].asJsonObject["file_name"].asString
        post("UpdateReceiveFileReceiveFile", """{"receive_id":1,"receive_file2":"$name","receive_file2_name":"自查表.txt"}""")

        // Row 1 is document 1, the older of the two starting documents.
        val d = documents().open(1)
        assertEquals(listOf("关于加强冬季施工安全管理的通知", "第一监理部", "监理〔2024〕3号", "加急", "内部", "李建国", "王芳", "第一施工项目部", "第一监理部", "第一监理部", "李建国", "王芳", "李建国"),
            listOf(R.id.tvTitle, R.id.tvSection, R.id.tvNumber, R.id.tvHjcd, R.id.tvMj, R.id.tvQf, R.id.tvHq, R.id.tvZs, R.id.tvCs, R.id.tvZbdw, R.id.tvNg, R.id.tvJd, R.id.tvPrint).map { d.text(it) })
        assertEquals(listOf(listOf("赵强", "2024-01-08 10:30", "处理结果：", "已组织自查，整改完毕")), rows(d.findViewById(R.id.resultList)))
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvDeal).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.pictureList).visibility)

        val files = d.findViewById<RecyclerView>(R.id.fileList)
        assertEquals("自查表.txt", rows(files)[0].first { it.endsWith(".txt") })
        files.getChildAt(0).performClick()
        val down = next<DownloadFileActivity>(d)
        val url = server.baseUrl() + "files/" + name
        // The download runs asynchronously; FileUtil reports when the file named after the URL and
        // display name exists locally, and its text is then read back.
        waitUntil { FileUtil.hasFile(down, url, "自查表.txt") }
        assertEquals("自查完成", File(FileUtil.getFilePathByUrl(down, url, "自查表.txt")!!).readText())
    }

    @Test
    fun handleAndReplyToADocument() {
        val h = documents()
        val d = h.open(0)
        waitUntil { d.findViewById<View>(R.id.tvDeal).visibility == View.VISIBLE }
        d.findViewById<View>(R.id.tvDeal).performClick()
        val deal = next<SendDealActivity>(d)
        assertEquals(listOf("赵强", "测试监理"), listOf(deal.text(R.id.tvReceiveMan), deal.text(R.id.tvDealMan)))
        deal.findViewById<EditText>(R.id.etDealContent).setText("同意按计划浇筑")
        deal.findViewById<View>(R.id.tvRight).performClick()
        // The confirm button is looked up in the deal screen's window, where its question dialog
        // is expected to appear.
        deal.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        waitUntil { d.isFinishing }
        // Once the detail closes, the list reloads and the document's receive_resolve becomes 1,
        // so its row reads 已处理 and 1人.
        waitUntil { h.adapterSendManage.data.firstOrNull()?.receive_resolve == 1 }
        assertEquals(listOf("关于三月份混凝土浇筑计划的报告", "已处理"), rows(h.list())[0].take(2))
        assertEquals("1人", rows(h.list())[0].last())
        val reply = stored("QueryReceiveFileReceiveFileDetail", """{"receive_id":2}""")[0]["list"].asJsonArray[0].asJsonObject
        // The stored reply names account 204 as receiver and the logged-in account 1 as the one
        // replying.
        assertEquals(listOf("204", "1", "同意按计划浇筑"), listOf("receive_account_union", "resolve_account_union", "resolve_result").map { reply[it].asString })
        waitUntil { deal.isFinishing }
    }

    /** A reply with nothing in it keeps the detail open, reloads it, and its 处理 is gone: one reply an account. */
    @Test
    fun anEmptyReplyReloadsTheDetailAndCannotBeRepeated() {
        val h = documents()
        val d = h.open(0)
        waitUntil { d.findViewById<View>(R.id.tvDeal).visibility == View.VISIBLE }
        d.findViewById<View>(R.id.tvDeal).performClick()
        val deal = next<SendDealActivity>(d)
        deal.findViewById<View>(R.id.tvRight).performClick()
        deal.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        // The detail stays open and reloads: the deal button hides and the reply list now starts
        // with the logged-in account's reply.
        waitUntil { d.findViewById<View>(R.id.tvDeal).visibility == View.GONE }
        assertFalse(d.isFinishing)
        assertEquals("测试监理", rows(d.findViewById(R.id.resultList))[0][0])
        waitUntil { h.adapterSendManage.data.firstOrNull()?.receive_resolve == 1 }
    }

    /** A reply saved without its file field shows in the detail like any other. */
    @Test
    fun aReplyWithoutFilesShowsInTheDetail() {
        // The reply is posted with no file field at all; the detail still lists its author and
        // text.
        post("UploadReceiveFileReceiveReply", """{"receive_id_union":2,"resolve_account_union":203,"resolve_result":"已阅"}""")
        val d = documents().open(0)
        waitUntil { rows(d.findViewById(R.id.resultList)).isNotEmpty() }
        assertEquals(listOf("王芳", "已阅"), rows(d.findViewById(R.id.resultList))[0].let { listOf(it.first(), it.last()) })
    }

    /** The form asks for its fields in order, and a main unit without a preset handler stops the registration. */
    @Test
    fun registrationNeedsEveryFieldAndPresetHandlers() {
        val h = documents()
        h.findViewById<View>(R.id.ivAdd).performClick()
        val add = next<SendAddActivity>(h)
        add.findViewById<View>(R.id.tvRight).performClick()
        // Submitting an empty form stops at the first field in order, the issuing unit.
        assertEquals("请选择发文单位", ShadowToast.getTextOfLatestToast())
        fill(add, mainUnit = "第一施工项目部")
        // A title of only a space is refused as missing.
        add.findViewById<EditText>(R.id.etTitle).setText(" ")
        add.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.etTitle).setText("关于召开第三次监理例会的通知")
        add.findViewById<View>(R.id.tvRight).performClick()
        // With 第一施工项目部 as main unit, saving is stopped by the server answer; the form stays open
        // and the stored list still holds only the two starting documents.
        waitUntil { ShadowToast.getTextOfLatestToast() == "未预设处理人,无法推送消息,请前往设置" }
        assertFalse(add.isFinishing)
        assertEquals(2, stored("QueryReceiveFileReceiveFileLs", "{}").size)
    }

    /** The list keeps to the chosen date range (yyyyMMdd) and the chosen section and those below it. */
    @Test
    fun filtersByDateRangeAndSection() {
        val h = documents()
        h.findViewById<View>(R.id.layoutRangeDate).performClick()
        val asked = shadowOf(h).nextStartedActivityForResult.intent
        assertEquals(DateChooseActivity::class.java.name, asked.component!!.className)
        // The date chooser's answer is handed back with its range as a Pair under the extra
        // "data", without starting the chooser.
        shadowOf(h).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("data", Pair("2024-01-01", "2024-01-31")))
        waitUntil { h.titles() == listOf("关于加强冬季施工安全管理的通知") }
        assertEquals(listOf("2024-01-01", "2024-01-31"), listOf(h.text(R.id.tvStartDate), h.text(R.id.tvEndDate)))
        // Drains the plain-queue entry of the date chooser, which was taken from the for-result
        // queue only, so that pick sees the section picker's start.
        shadowOf(h).nextStartedActivity
        h.pick(R.id.layoutSection) { tap(R.id.listView, "第一施工项目部") }
        assertEquals("第一施工项目部", h.text(R.id.tvSection))
        // The picked section holds neither starting document; picking the top project brings the
        // January one back, since a section covers those below it.
        waitUntil { h.titles().isEmpty() }
        h.pick(R.id.layoutSection) { tap(R.id.listView, "示例高速公路项目") }
        waitUntil { h.titles() == listOf("关于加强冬季施工安全管理的通知") }
    }
}
