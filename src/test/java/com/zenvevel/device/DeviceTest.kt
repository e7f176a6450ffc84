/*
 * Drives the equipment module's screens under Robolectric against the StubServer held by the
 * ServerTest base, covering the summary, the ordinary and special device lists, their detail and
 * edit forms, maintenance records and the filters. Each test logs in, taps the equipment entry on
 * the home screen and then acts as a user, checking both the views and the rows the server stored.
 * Because Robolectric does not launch activities or return results itself, next() starts each
 * recorded intent and pickIn() runs a picker and hands its answer back. Lists are read through
 * rows(), which lays a RecyclerView out first, and stored() queries the server directly. The
 * before-hook restarts the server on its port so every test starts from the same rows, and the
 * failure test restarts it again after stopping it.
 */
package com.zenvevel.device

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.device.mvp.ui.activity.CommonDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.CommonDeviceDetailActivity
import com.zenvevel.device.mvp.ui.activity.HomeActivity
import com.zenvevel.device.mvp.ui.activity.IncubationAddActivity
import com.zenvevel.device.mvp.ui.activity.IncubationRecordsActivity
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceDetailActivity
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.DeviceSummaryFragment
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import org.junit.Assert.assertArrayEquals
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
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The equipment jobs (机械设备), each started from login and the home screen's equipment entry. */
@RunWith(RobolectricTestRunner::class)
class DeviceTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows. */
    @Before
    fun freshServer() {
        // Restarting on the port the server already had keeps the app's base URL valid while it
        // resets the data to the starting rows.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    /**
     * Logs in, starts the home screen and taps its equipment count entry, which launches the
     * module's home screen.
     */
    private fun deviceHome(): HomeActivity {
        val main = start<Activity>(login())
        main.findViewById<View>(R.id.equipment_number).performClick()
        return next(main)
    }

    /**
     * The started intent may come after asynchronous work, so it is awaited first;
     * nextStartedActivity removes it from the record, so each call starts the next one.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** Starts the picker [from] asked for, lets [choose] act in it, and hands its answer back as the system does. */
    private fun <T : Activity> pickIn(from: Activity, choose: (T) -> Unit) {
        // The picker is launched for a result, so the test waits for that launch to be recorded.
        waitUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        // Kept before next() consumes the started intent, so the result can be delivered back
        // under the same request.
        val asked = shadowOf(from).peekNextStartedActivityForResult()
        val picker = next<T>(from)
        choose(picker)
        // The picker sets its result and finishes; only after it finishes are its result code and
        // intent read and handed back to the asking activity.
        waitUntil { picker.isFinishing }
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * single() throws when there is no fragment of type F or more than one, and view!! requires
     * that the fragment's view has been created.
     */
    private inline fun <reified F : Fragment> HomeActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<F>().single().view!!

    /** Taps the tab's title and waits for its first rows. */
    private inline fun <reified F : Fragment> HomeActivity.tab(i: Int): RefreshRecyclerView {
        (findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(i).parent as View).performClick()
        // Clicking the title's parent switches the pager; the fragment and its view may appear
        // later, so both are awaited.
        waitUntil { supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view != null }
        val list = page<F>().findViewById<RefreshRecyclerView>(R.id.listView)
        // A tab whose first load brings no rows never passes this wait.
        waitUntil { !list.isRefreshing && rows(list).isNotEmpty() }
        return list
    }

    private fun rows(list: RefreshRecyclerView) = rows(list.recyclerView)

    /**
     * Measured to 1080×6000 px so the list binds its rows; children showing no text are dropped,
     * so an index into the result matches a child index only while no empty child comes before it.
     */
    private fun rows(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    private fun <T : Activity> openRow(from: Activity, list: RefreshRecyclerView, text: String): T {
        // The index is used directly as a child index, relying on rows() having laid the list out.
        val i = rows(list).indexOfFirst { text in it }
        check(i >= 0) { "no row $text" }
        list.recyclerView.getChildAt(i).performClick()
        return next(from)
    }

    /** Taps the row of a dialog (the topmost view showing [text]) or of a picker's list. */
    private fun Activity.pick(text: String) {
        // Looks for a visible TextView whose whole text matches, searching children from last to
        // first, so a dialog or sheet drawn above the content is found before the screen beneath
        // it.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Dialogs and pickers may fill in after a load, so the text is awaited before clicking.
        waitUntil { find(window.decorView) != null }
        var v = find(window.decorView)!!
        // The text itself usually has no listener, so the walk climbs to the nearest ancestor that
        // has one; a click listener must exist somewhere above the text.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Date fields are set directly as text, which skips their date dialogs.
     */
    private fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)
    /**
     * Latest toast text in this test, or null when none has been shown.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** The devices the stand-in holds that match the filter. */
    private fun stored(filter: String): List<JsonObject> =
        JsonParser.parseString(post("QueryEquipmentDevice", filter)).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    /** Fills the fields every device needs (the organisation through its dialog). */
    private fun Activity.fillDevice(serial: String, name: String) {
        // The organisation is chosen through its dialog; the date is typed directly into the
        // field.
        click(R.id.rlOrgan)
        pick("第一施工项目部")
        type(R.id.etDeviceID, serial)
        type(R.id.etName, name)
        type(R.id.etFactory, "徐工")
        type(R.id.etModel, "XE60")
        type(R.id.tvInDate, "2026-12-01")
    }

    /**
     * Sends the form, waits for it to close and requires that no toast appeared, so any validation
     * or request error fails the test.
     */
    private fun submitted(form: Activity) {
        form.click(R.id.tvRight)
        waitUntil { form.isFinishing }
        assertEquals(null, toast)
    }

    @Test
    fun summaryCountsTheDevicesOfEachName() {
        val home = deviceHome()
        assertEquals("机械设备", home.text(R.id.toolbar_title))
        assertEquals(listOf("设备汇总", "普通设备", "特种设备"), texts(home.findViewById(R.id.tabLayout)))
        // Each summary row is the name, type, total, then counts on site and gone, for example two
        // excavators split as one on site and one gone.
        assertEquals(listOf(
            listOf("挖掘机", "普通设备", "共2台", "在场1台　离场1台"),
            listOf("全站仪", "普通设备", "共1台", "在场1台　离场0台"),
            listOf("塔式起重机", "特种设备", "共1台", "在场1台　离场0台"),
            listOf("施工升降机", "特种设备", "共1台", "在场1台　离场0台")), rows(home.tab<DeviceSummaryFragment>(0)))
    }

    @Test
    fun listsOrdinaryEquipmentAndOpensOne() {
        val home = deviceHome()
        val list = home.tab<CommonDeviceFragment>(1)
        assertEquals(listOf(
            listOf("挖掘机", "在场", "编号：JX-001　型号：SY215C", "第一施工项目部", "进场时间：2026-03-05"),
            listOf("挖掘机", "已离场", "编号：JX-002　型号：SY365H", "第一施工项目部", "进场时间：2026-03-10"),
            listOf("全站仪", "在场", "编号：YQ-001　型号：TS06", "第一监理部", "进场时间：2026-03-01")), rows(list))
        val detail = openRow<CommonDeviceDetailActivity>(home, list, "编号：JX-001　型号：SY215C")
        // The maintenance times arrive separately from the device fields, so both are awaited.
        waitUntil { detail.text(R.id.tvDeviceId) == "JX-001" && detail.text(R.id.tvMaintainTime).isNotEmpty() }
        assertEquals("普通设备详情", detail.text(R.id.toolbar_title))
        // The leave date is empty for a device still on site.
        assertEquals(listOf("第一施工项目部", "挖掘机", "三一重工", "SY215C", "2026-03-05", ""),
            listOf(R.id.tvOrgan, R.id.tvDeviceName, R.id.tvFactory, R.id.tvModel, R.id.tvInDate, R.id.tvOutDate).map { detail.text(it) })
        assertEquals(listOf(listOf("赵强")), rows(detail.findViewById<RecyclerView>(R.id.listOperator)))
        assertEquals(listOf("2026-05-01", "2026-06-01"), listOf(detail.text(R.id.tvMaintainTime), detail.text(R.id.tvNextMaintainTime)))
        // The time row and the picture list are hidden for an ordinary device.
        assertFalse(detail.shown(R.id.rlTime))
        assertFalse(detail.shown(R.id.picList))
    }

    @Test
    fun addsAnOrdinaryDeviceWithItsOperators() {
        val home = deviceHome()
        val list = home.tab<CommonDeviceFragment>(1)
        home.page<CommonDeviceFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<CommonDeviceAddActivity>(home)
        assertEquals("新增普通设备", add.text(R.id.toolbar_title))
        // A new ordinary device shows no leave date, calibration time or certificate list.
        assertFalse(add.shown(R.id.llOutDate) || add.shown(R.id.llCalibrationTime) || add.shown(R.id.listView))
        add.fillDevice("JX-003", "小型挖掘机")
        add.click(R.id.ivMan)
        pickIn<Activity>(add) { choose ->
            choose.pick("赵强")
            choose.pick("孙丽")
            choose.click(R.id.tvRight)
        }
        // Each chosen operator is listed with a delete mark.
        assertEquals(listOf(listOf("赵强", "✕"), listOf("孙丽", "✕")), rows(add.findViewById<RecyclerView>(R.id.listViewMan)))
        submitted(add)
        val row = stored("""{"device_serial":"JX-003"}""").single()
        // The stored row has type 1, the organisation picked, and the operators' ids comma-joined
        // in the order they were picked.
        assertEquals(listOf("1", "3", "小型挖掘机", "2026-12-01", "204,205"),
            listOf("device_type", "device_organ_id_union", "device_name", "device_in_date", "device_operator").map { row[it].asString })
        // The list refreshes to show the new device.
        waitUntil { rows(list).any { "编号：JX-003　型号：XE60" in it } }
    }

    @Test
    fun editsAnOrdinaryDeviceFromItsDetail() {
        val home = deviceHome()
        val detail = openRow<CommonDeviceDetailActivity>(home, home.tab<CommonDeviceFragment>(1), "编号：JX-001　型号：SY215C")
        waitUntil { detail.text(R.id.tvDeviceId) == "JX-001" }
        detail.click(R.id.ivEdit)
        val edit = next<CommonDeviceAddActivity>(detail)
        assertEquals("编辑普通设备", edit.text(R.id.toolbar_title))
        assertEquals(listOf("第一施工项目部", "JX-001", "挖掘机", "2026-03-05"), listOf(R.id.tvOrgan, R.id.etDeviceID, R.id.etName, R.id.tvInDate).map { edit.text(it) })
        assertEquals(listOf(listOf("赵强", "✕")), rows(edit.findViewById<RecyclerView>(R.id.listViewMan)))
        // The leave date field appears only when editing.
        assertTrue(edit.shown(R.id.llOutDate))
        // the operator leaves with the device
        edit.findViewById<RecyclerView>(R.id.listViewMan).getChildAt(0).findViewById<View>(R.id.ivFlexDel).performClick()
        edit.type(R.id.tvOutDate, "2026-12-10")
        submitted(edit)
        val row = stored("""{"device_id":1}""").single()
        // Fields not touched in the form, such as the model, keep their stored values.
        assertEquals(listOf("2026-12-10", "", "SY215C"), listOf("device_out_date", "device_operator", "device_model").map { row[it].asString })
        val list = home.page<CommonDeviceFragment>().findViewById<RefreshRecyclerView>(R.id.listView)
        // The edited device now shows as gone in the first row.
        waitUntil { rows(list)[0][1] == "已离场" }
    }

    @Test
    fun viewsSpecialEquipmentWithItsCertifiedOperators() {
        val home = deviceHome()
        val list = home.tab<SpecialDeviceFragment>(2)
        assertEquals(listOf(
            listOf("塔式起重机", "在场", "编号：TZ-001　型号：TC6013", "第一施工项目部", "检定到期：2027-03-19"),
            // its inspection ran out on 2026-10-09
            listOf("施工升降机", "检定过期", "编号：TZ-002　型号：SC200/200", "第一施工项目部", "检定到期：2026-10-09")), rows(list))
        val detail = openRow<SpecialDeviceDetailActivity>(home, list, "编号：TZ-001　型号：TC6013")
        assertEquals("特种设备详情", detail.text(R.id.toolbar_title))
        // A special device's detail shows calibration, expiry and registration fields.
        assertEquals(listOf("2026-03-20", "2027-03-19", "2026-03-25", "示例市市场监督管理局"),
            listOf(R.id.tvCalibrationTime, R.id.tvExpireTime, R.id.tvRegisterDate, R.id.tvRegisterOffice).map { detail.text(it) })
        assertEquals(listOf(listOf("吴师傅", "焊接与热切割作业 熔化焊", "证书编号：T420102002", "有效期：2024-06-01 至 2026-12-31")),
            rows(detail.findViewById<RecyclerView>(R.id.listManOperator)))
        // A special device's detail has no maintenance section.
        assertFalse(detail.shown(R.id.llMaintain))
    }

    @Test
    fun addsASpecialDeviceWithCertifiedOperatorsAndAPicture() {
        val home = deviceHome()
        val list = home.tab<SpecialDeviceFragment>(2)
        home.page<SpecialDeviceFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<SpecialDeviceAddActivity>(home)
        assertEquals("新增特种设备", add.text(R.id.toolbar_title))
        // The special form shows the calibration and registration fields that the ordinary one
        // lacks.
        assertTrue(add.shown(R.id.llCalibrationTime) && add.shown(R.id.llRegisterOffice))
        add.fillDevice("TZ-003", "履带起重机")
        add.type(R.id.tvCalibrationTime, "2026-12-02")
        add.type(R.id.tvExpireTime, "2027-12-01")
        add.type(R.id.etRegisterOffice, "示例市市场监督管理局")
        add.click(R.id.ivMan)
        pickIn<Activity>(add) { workers ->
            workers.pick("吴师傅")
            workers.click(R.id.btnSure)
        }
        // Picking a certified worker adds a row with their certificate's type, number and
        // validity.
        assertEquals(listOf(listOf("吴师傅", "焊接与热切割作业 熔化焊", "证书编号：T420102002", "有效期：2024-06-01 至 2026-12-31")),
            rows(add.findViewById<RecyclerView>(R.id.listView)))
        val pic = File(RuntimeEnvironment.getApplication().cacheDir, "crane.png")
        // An 8×8 PNG is written to the cache dir as the picture to upload.
        pic.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picture list is tapped with raw touch events through tap(), not performClick().
        add.findViewById<View>(R.id.pictureList).tap()
        val asked = shadowOf(add).nextStartedActivityForResult
        // The picture comes back as a file Uri, as an image picker would return it.
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pic)))
        submitted(add)
        val row = stored("""{"device_serial":"TZ-003"}""").single()
        // A special device is stored as type 2.
        assertEquals(listOf("2", "302", "2027-12-01"), listOf("device_type", "device_operator", "device_expired_date").map { row[it].asString })
        // The stored picture URL serves back exactly the bytes of the file, which proves the
        // upload went through.
        assertArrayEquals(pic.readBytes(), URL(row["device_pic_list"].asJsonArray[0].asJsonObject["url"].asString).readBytes())
        // The model shown is the one fillDevice typed.
        waitUntil { rows(list).any { "编号：TZ-003　型号：XE60" in it } }
    }

    /** A person without a certificate has no certificate row, so removing them keeps the others' rows. */
    @Test
    fun removesAnOperatorWithoutACertificate() {
        // Adds a worker with an empty certificate list to the server, so they can be picked but
        // have no certificate row.
        post("UploadWorkerAccount", """{"credentials_name":"郑师傅","organ_id":3,"server":"","list":[]}""")
        val home = deviceHome()
        home.tab<SpecialDeviceFragment>(2)
        home.page<SpecialDeviceFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<SpecialDeviceAddActivity>(home)
        add.fillDevice("TZ-003", "履带起重机")
        add.click(R.id.ivMan)
        pickIn<Activity>(add) { workers ->
            workers.pick("吴师傅")
            workers.pick("郑师傅")
            workers.click(R.id.btnSure)
        }
        val man = add.findViewById<RecyclerView>(R.id.listViewMan)
        assertEquals(listOf(listOf("吴师傅", "✕"), listOf("郑师傅", "✕")), rows(man))
        // Deletes the second operator, the one without a certificate.
        man.getChildAt(1).findViewById<View>(R.id.ivFlexDel).performClick()
        assertEquals(listOf(listOf("吴师傅", "✕")), rows(man))
        // The certificate list still holds the first worker's row after the removal.
        assertEquals(listOf(listOf("吴师傅", "焊接与热切割作业 熔化焊", "证书编号：T420102002", "有效期：2024-06-01 至 2026-12-31")),
            rows(add.findViewById<RecyclerView>(R.id.listView)))
    }

    /** Editing from the detail closes the detail; the stored pictures are kept, not uploaded again. */
    @Test
    fun editsASpecialDeviceFromItsDetail() {
        val home = deviceHome()
        val list = home.tab<SpecialDeviceFragment>(2)
        // Gives device 5 a stored picture, then refreshes the list so the detail can show it.
        post("UpdateEquipmentDevice", """{"device_id":5,"device_pic":"${upload()}"}""")
        list.forceRefresh()
        waitUntil { !list.isRefreshing }
        val detail = openRow<SpecialDeviceDetailActivity>(home, list, "编号：TZ-002　型号：SC200/200")
        assertTrue(detail.shown(R.id.picList))
        detail.click(R.id.ivEdit)
        val edit = next<SpecialDeviceAddActivity>(detail)
        assertEquals("编辑特种设备", edit.text(R.id.toolbar_title))
        assertEquals(listOf("TZ-002", "2025-10-10", "2026-10-09"), listOf(R.id.etDeviceID, R.id.tvCalibrationTime, R.id.tvExpireTime).map { edit.text(it) })
        edit.type(R.id.tvCalibrationTime, "2026-12-15")
        edit.type(R.id.tvExpireTime, "2027-12-14")
        edit.click(R.id.ivMan)
        pickIn<Activity>(edit) { workers ->
            workers.pick("吴师傅")
            workers.click(R.id.btnSure)
        }
        // The picture name is read before submitting so the test can check it is kept unchanged.
        val before = stored("""{"device_id":5}""").single()["device_pic"].asString
        submitted(edit)
        // Saving the edit also closes the detail that started it.
        assertTrue(detail.isFinishing)
        val row = stored("""{"device_id":5}""").single()
        assertEquals(listOf("2027-12-14", "302", before), listOf("device_expired_date", "device_operator", "device_pic").map { row[it].asString })
        // Moving the expiry date forward turns the second row's status back to on site.
        waitUntil { rows(list)[1][1] == "在场" }
    }

    /** A file put on the stand-in as UploadFile keeps it; its stored name. */
    private fun upload(): String {
        // Posts one multipart part named "file" with the boundary "b" straight to the server and
        // returns the stored name from ext.result[0].file_name.
        val c = URL(server.baseUrl() + "GZJL?op=UploadFile").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        c.outputStream.use { it.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"lift.png\"\r\n\r\npng\r\n--b--\r\n".toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
            .getAsJsonObject("ext").getAsJsonArray("result")[0].asJsonObject["file_name"].asString
    }

    @Test
    fun recordsAMaintenanceAndShowsTheHistory() {
        val home = deviceHome()
        val detail = openRow<CommonDeviceDetailActivity>(home, home.tab<CommonDeviceFragment>(1), "编号：JX-001　型号：SY215C")
        waitUntil { detail.text(R.id.tvDeviceId) == "JX-001" }
        detail.click(R.id.tvNursingAdd)
        val add = next<IncubationAddActivity>(detail)
        // The form fills the device's name and operators from the detail asynchronously, so the
        // name is awaited first.
        waitUntil { add.text(R.id.tvDeviceName) == "挖掘机" }
        assertEquals("新增养护记录", add.text(R.id.toolbar_title))
        assertEquals(listOf(listOf("赵强")), rows(add.findViewById<RecyclerView>(R.id.listOperator)))
        add.type(R.id.tvNursingTime, "2026-12-16")
        add.type(R.id.etCaretaker, "赵强")
        add.type(R.id.tvNextNursingTime, "2027-01-16")
        add.type(R.id.etNursingContent, "更换机油滤芯")
        submitted(add)
        detail.click(R.id.tvNursingRecords)
        val records = next<IncubationRecordsActivity>(detail)
        val list = records.findViewById<RefreshRecyclerView>(R.id.listView)
        // The new record joins the two the device already had.
        waitUntil { rows(list).size == 3 }
        assertEquals("养护记录", records.text(R.id.toolbar_title))
        // Records are listed newest first, so the new one leads.
        assertEquals(listOf("养护时间：2026-12-16", "养护人：赵强", "更换机油滤芯", "下次养护：2027-01-16"), rows(list)[0])
        assertEquals(listOf("养护时间：2026-05-01", "养护时间：2026-04-01"), rows(list).drop(1).map { it[0] })
    }

    /** The organisation picked in a tab's filter comes back through the home screen to that tab only. */
    @Test
    fun aTabFiltersByTheOrganisationPicked() {
        val home = deviceHome()
        val summary = home.tab<DeviceSummaryFragment>(0)
        val common = home.tab<CommonDeviceFragment>(1)
        // The fragment's organisation filter launches its picker through the home activity, so the
        // result is delivered to home, which passes it on to that tab only.
        home.page<CommonDeviceFragment>().findViewById<View>(R.id.tvOrgan).performClick()
        pickIn<Activity>(home) { org -> org.pick("第一施工项目部") }
        waitUntil { rows(common).size == 2 }
        assertEquals(listOf("编号：JX-001　型号：SY215C", "编号：JX-002　型号：SY365H"), rows(common).map { it[2] })
        assertEquals("第一施工项目部", (home.page<CommonDeviceFragment>().findViewById<TextView>(R.id.tvOrgan)).text.toString())
        // The summary keeps all four rows, showing the filter reached only the ordinary tab.
        assertEquals(4, rows(summary).size)
        // the summary's type filter
        (home.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(0).parent as View).performClick()
        home.page<DeviceSummaryFragment>().findViewById<View>(R.id.tvType).performClick()
        // The summary's type filter is a sheet inside the same window, picked by its text.
        home.pick("特种设备")
        waitUntil { rows(summary).size == 2 }
        assertEquals(listOf("塔式起重机", "施工升降机"), rows(summary).map { it[0] })
    }

    /** A form says what is missing, in the order of its fields, and sends nothing until it is whole. */
    @Test
    fun formsTellWhatIsMissing() {
        val home = deviceHome()
        home.tab<SpecialDeviceFragment>(2)
        home.page<SpecialDeviceFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<SpecialDeviceAddActivity>(home)
        val said = mutableListOf<String>()
        // Each submit records the latest toast; if a click showed none, the previous text would be
        // recorded again.
        fun submit() = add.click(R.id.tvRight).also { said += toast }
        submit()
        // An empty name with the rest filled gives the generic incomplete message.
        add.fillDevice("TZ-009", "")
        submit()
        add.type(R.id.etName, "桥式起重机")
        add.type(R.id.tvInDate, "")
        submit()
        add.type(R.id.tvInDate, "2026-12-01")
        submit()
        add.type(R.id.tvCalibrationTime, "2026-12-02")
        submit()
        add.type(R.id.tvExpireTime, "2027-12-01")
        submit()
        assertEquals(listOf("请选择所属标段", "请输入完整信息", "请选择进场时间", "请选择检定时间", "请选择检定到期时间", "请选择操作人员"), said)
        // None of the failed submits reached the server.
        assertTrue(stored("""{"device_serial":"TZ-009"}""").isEmpty())
        // an ordinary device may not leave before it came
        val detail = openRow<CommonDeviceDetailActivity>(home, home.tab<CommonDeviceFragment>(1), "编号：JX-001　型号：SY215C")
        waitUntil { detail.text(R.id.tvDeviceId) == "JX-001" }
        detail.click(R.id.ivEdit)
        val edit = next<CommonDeviceAddActivity>(detail)
        // This leave date falls before the device's entry date.
        edit.type(R.id.tvOutDate, "2026-03-01")
        edit.click(R.id.tvRight)
        assertEquals("离场时间不能早于进场时间", toast)
        // a maintenance record needs every field
        detail.click(R.id.tvNursingAdd)
        val care = next<IncubationAddActivity>(detail)
        care.click(R.id.tvRight)
        assertEquals("请选择养护时间", toast)
        care.type(R.id.tvNursingTime, "2026-12-16")
        care.type(R.id.etCaretaker, "赵强")
        care.click(R.id.tvRight)
        assertEquals("请选择下次养护时间", toast)
        // The rejected maintenance records were not stored; device 1 still has its two.
        assertEquals(2, JsonParser.parseString(post("QueryEquipmentMaintain", """{"maintain_device_id_union":1}""")).asJsonObject
            .getAsJsonObject("ext")["total_count"].asInt)
    }

    /** A list whose request fails stops refreshing and says so. */
    @Test
    fun aFailedLoadStopsTheRefresh() {
        val home = deviceHome()
        home.tab<DeviceSummaryFragment>(0)
        // The port is kept so the server can come back at the same address.
        val port = server.port()
        server.stop()
        try {
            (home.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(1).parent as View).performClick()
            waitUntil { home.supportFragmentManager.fragments.any { it is CommonDeviceFragment && it.view != null } }
            val list = home.page<CommonDeviceFragment>().findViewById<RefreshRecyclerView>(R.id.listView)
            // Both the toast and the end of the refresh are awaited, so the list is not left
            // spinning.
            waitUntil { toast != null && !list.isRefreshing }
            assertEquals("网络请求失败，请稍后重试", toast)
            assertTrue(rows(list).isEmpty())
        } finally {
            // Restarted in finally so later tests and their before-hook find a running server on
            // the same port.
            server = StubServer.start(port)
        }
    }

    private fun View.tap() {
        // Down and up share the same down time and fall 50 ms apart at (5, 5), inside the view's
        // top-left corner.
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }
}
