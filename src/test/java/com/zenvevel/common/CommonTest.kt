/*
 * Runs the common module's screens end to end under Robolectric, as a user would: log in, open
 * home, then follow each started intent. home, next and settings chain together: home starts the
 * screen that login returns, next waits for an activity started from its argument and starts it,
 * and settings clicks tvSet on home. Data a screen reads is seeded with post first. Results are
 * checked against the UI, against records read back through QueryAccount, or against bytes fetched
 * from returned URLs.
 */
package com.zenvevel.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.R as GlideR
import com.bumptech.glide.request.SingleRequest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.ixrato.jianli.mvp.ui.activity.ChangePSWActivity
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.view.mvp.ui.activity.SignActivity
import com.zenvevel.common.view.mvp.ui.activity.SysWebViewActivity
import com.zenvevel.common.widget.DragPhotoView
import com.zenvevel.common.widget.approvalprocessrecord.SignProcessView2
import com.zenvevel.common.widget.calendarview.RangeCalendarView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/** The common module's jobs, each started from login and home as a user does. */
@RunWith(RobolectricTestRunner::class)
class CommonTest : ServerTest() {

    /**
     * The default account is used by most tests; the tests that change an account's state pass
     * their own.
     */
    private fun home(account: String = "13800000000"): Activity = start(login(account))

    /**
     * The start can come after asynchronous work, so the test waits with peek, which leaves the
     * intent queued. nextStartedActivity then takes it off the queue.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    private fun settings(account: String = "13800000000"): SettingActivity =
        home(account).let { it.click(R.id.tvSet); next(it) }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The confirm button is looked up from the window's decor view, not through a content-view id
     * lookup.
     */
    private fun Activity.ensure() = window.decorView.findViewById<View>(R.id.btnEnsure).performClick()

    /**
     * Returns the first entry of ext.result in the QueryAccount answer for that account id.
     */
    private fun account(id: Int): JsonObject = JsonParser.parseString(post("QueryAccount", """{"account_id":$id}"""))
        .asJsonObject.getAsJsonObject("ext").getAsJsonArray("result")[0].asJsonObject

    /**
     * Event times are 0 because these views only react to the action and coordinates.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun settingsShowTheAccountChangeTheAvatarClearTheCacheAndLogOut() {
        val month = SimpleDateFormat("yyyy-MM").format(Date())
        // Two attendance days in the current month make the settings screen read 出勤2天.
        for (day in listOf("01", "02"))
            post("UploadWorkerAppAttend", """{"account_id_union":1,"app_attend_date":"$month-$day","app_attend_time":"08:30"}""")
        val app = RuntimeEnvironment.getApplication()
        val pic = File(app.cacheDir, "head.png")
        // The 8×8 PNG is the avatar to upload. Because it sits in cacheDir, it also makes the
        // cache size non-zero and is removed when the cache is cleared.
        pic.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val home = home()
        home.click(R.id.tvSet)
        val set: SettingActivity = next(home)
        assertEquals("第一监理部-测试监理", set.text(R.id.tvName))
        assertEquals("1.0", set.text(R.id.tvVersionName))
        waitUntil { set.text(R.id.tvAttendance) == "出勤2天" }
        assertNotEquals("0B", set.text(R.id.tvCache))
        // the picker answers with the picture, which is uploaded and stored on the account
        set.click(R.id.imageHead)
        // Tapping the avatar starts a GET_CONTENT pick for a result, which is answered below with
        // the file's URI.
        val pick = shadowOf(set).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pic)))
        // The upload is asynchronous; the stored user's url is filled only after the server
        // accepts it.
        waitUntil { !DataHelper.getDeviceData<LoginE>(set, "user")!!.url.isNullOrEmpty() }
        val url = DataHelper.getDeviceData<LoginE>(set, "user")!!.url!!
        assertTrue(url.endsWith("/" + account(1)["account_pic"].asString))
        // The bytes served at the url must equal the picked file, which proves the upload kept the
        // picture intact.
        assertArrayEquals(pic.readBytes(), URL(url).readBytes())
        // the home header loads the new picture at once
        val header = home.findViewById<ImageView>(R.id.toolbarImg)
        // The model field is read by reflection to compare the source Glide is loading with the
        // new url.
        val model = SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }
        // The header's Glide request is stored as a tag on the view; it must have completed
        // loading this very url.
        waitUntil { (header.getTag(GlideR.id.glide_custom_view_target_tag) as? SingleRequest<*>)?.let { it.isComplete && model.get(it) == url } == true }
        set.click(R.id.btnClearCache)
        assertEquals("0B", set.text(R.id.tvCache))
        assertTrue(!pic.exists())
        // Logging out needs the confirm step. It then finishes settings, starts LoginActivity and
        // removes the stored UserId.
        set.click(R.id.btnOutLogin)
        set.ensure()
        waitUntil { set.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(set).nextStartedActivity.component!!.className)
        assertNull(DataHelper.getStringSF(set, "UserId"))
    }

    @Test
    fun changedPasswordReplacesTheOldOne() {
        // Uses its own account, so the changed password does not affect the default account that
        // other tests log in with.
        val set = settings("13800000203")
        set.click(R.id.btnResetPsw)
        val psw = next<ChangePSWActivity>(set)
        psw.findViewById<EditText>(R.id.tvOld).setText("123456")
        psw.findViewById<EditText>(R.id.tvNow1).setText("654321")
        psw.findViewById<EditText>(R.id.tvNow2).setText("654321")
        psw.click(R.id.tvRight)
        // tvRight only asks for confirmation; the change is sent after ensure.
        psw.ensure()
        waitUntil { psw.isFinishing }
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(psw).nextStartedActivity.component!!.className)
        // the old password is refused at login, the new one lets in
        val refused = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        refused.findViewById<EditText>(R.id.tvAccount).setText("13800000203")
        refused.findViewById<EditText>(R.id.tvPsw).setText("123456")
        // The protocol box is ticked so that the refusal can only come from the old password.
        refused.findViewById<CheckBox>(R.id.protocolBox).isChecked = true
        refused.click(R.id.btnLogin)
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertNull(shadowOf(refused).peekNextStartedActivity())
        // The new password leads straight to MainActivity.
        assertEquals("com.ixrato.jianli.mvp.ui.activity.MainActivity", login("13800000203", "654321").component!!.className)
    }

    @Test
    fun attachmentIsDownloadedAndOpened() {
        val home = home()
        val file = File(home.cacheDir, "施工说明.txt").apply { writeText("第一合同段施工说明") }
        // blockingFirst waits for the first emission, a pair of a name and a url, after the local
        // file is uploaded.
        val (name, url) = RxUtils.getFileName(home, file.path)!!.blockingFirst()
        // The FileE carries the name, the size in bytes, the shown file name and the url to
        // download.
        home.startActivity(Intent(home, DownloadFileActivity::class.java).putExtra("fileInfo", FileE(name, file.length().toInt(), "施工说明.txt", url)))
        val down = next<DownloadFileActivity>(home)
        assertEquals("施工说明.txt", down.text(R.id.tvFileName))
        waitUntil { down.text(R.id.tvStatus) == down.getString(R.string.down_complete) }
        assertEquals(100, down.findViewById<ProgressBar>(R.id.progressBar).progress)
        // Once the download completes, the file is opened with ACTION_VIEW as text/plain. Reading
        // it back through the content resolver proves the saved content.
        val open = shadowOf(down).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("text/plain", open.type)
        assertEquals("第一合同段施工说明", down.contentResolver.openInputStream(open.data!!)!!.reader().readText())
    }

    @Test
    fun signatureIsDrawnAndUploaded() {
        val home = home()
        home.startActivityForResult(Intent(home, SignActivity::class.java), SignActivity.SIGN_REQUESTCODE)
        val sign = next<SignActivity>(home)
        sign.click(R.id.btnSubmit)
        // Submitting an empty pad is refused with a toast and starts nothing.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast())
        val pad = sign.findViewById<View>(R.id.signView)
        // One stroke of down, move and up is enough for the pad to count as signed.
        touch(pad, MotionEvent.ACTION_DOWN, 20f, 30f)
        touch(pad, MotionEvent.ACTION_MOVE, 90f, 70f)
        touch(pad, MotionEvent.ACTION_UP, 160f, 40f)
        sign.click(R.id.btnSubmit)
        waitUntil { sign.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sign).resultCode)
        val path = shadowOf(sign).resultIntent.getStringExtra("signPath")!!
        val url = DataHelper.getStringSF(sign, "sign_url")
        // The sign url stored on the device must be the one saved on the account, and the bytes it
        // serves must equal the local file.
        assertEquals(url, account(1)["account_sign_url"].asString)
        assertArrayEquals(File(path).readBytes(), URL(url).readBytes())
    }

    @Test
    fun dateRangeIsChosen() {
        val home = home()
        home.startActivityForResult(Intent(home, DateChooseActivity::class.java), 1)
        val choose = next<DateChooseActivity>(home)
        choose.click(R.id.tvRight)
        // Confirming before a range is picked only shows the tip.
        assertEquals(choose.getString(R.string.range_date_tip), ShadowToast.getTextOfLatestToast())
        val calendar = choose.findViewById<RangeCalendarView>(R.id.calendar)
        calendar.showMonth(2024, 2)
        // February 2024 starts on a Thursday; rows are 44dp under the title and week rows
        val row = 44 * calendar.resources.displayMetrics.density
        val w = calendar.width / 7f
        for (day in listOf(5, 9)) {
            // Sunday starts the week, so 1 February sits at index 4. For day 5, i = 8: column 8 %
            // 7 = 1 and row 2 + 8 / 7 = 3 (after the title and week rows). Day 9 gives i = 12:
            // column 5, same row.
            val i = 4 + day - 1
            // Only ACTION_UP is sent; the calendar picks a day on release.
            touch(calendar, MotionEvent.ACTION_UP, w * (i % 7) + w / 2, row * (2 + i / 7) + row / 2)
        }
        choose.click(R.id.tvRight)
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        // The result is the chosen range as a pair of yyyy-MM-dd strings.
        assertEquals("2024-02-05" to "2024-02-09", shadowOf(choose).resultIntent.getSerializableExtra("data"))
    }

    @Test
    fun agreementPageOpensFromLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.tvProtocol)
        val page = next<SysWebViewActivity>(login)
        assertEquals(Constans.REGISTER_PROTOCOL, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The protocol URL's last path segment names an asset file, and the page content is
        // checked through that asset.
        assertTrue(page.assets.open(Uri.parse(Constans.REGISTER_PROTOCOL).lastPathSegment!!).reader().readText().contains("<h1>用户协议</h1>"))
    }

    /** A photo zoomed by a double tap near its left edge pans right until that edge meets the screen's edge, and no further. */
    @Test
    fun photoZoomedNearAnEdgePansToThatEdge() {
        val app = RuntimeEnvironment.getApplication()
        // An 8×8 PNG is enough; the assertions are about the view's scale and position, not the
        // pixels.
        val pic = File(app.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val preview = screen(PicturePreviewActivity::class.java, Intent(app, PicturePreviewActivity::class.java).putStringArrayListExtra("data", arrayListOf(pic.path)))
        val photo = preview.findViewById<ViewPager>(R.id.viewPager).getChildAt(0) as DragPhotoView
        waitUntil { photo.width > 0 }
        val t = SystemClock.uptimeMillis()
        fun touch(dt: Long, action: Int, x: Float) = photo.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, photo.height / 2f, 0))
        // Two taps at x = 10, 150 ms apart on one time base, form a double tap near the left edge.
        for ((dt, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) touch(dt, action, 10f)
        touch(1000, MotionEvent.ACTION_DOWN, 100f)
        // The drag of three widths to the right is far more than needed, so the pan must stop at
        // the edge.
        touch(1100, MotionEvent.ACTION_MOVE, 100f + 3 * photo.width)
        assertEquals(2.5f, photo.scaleX, 0f)
        // the left edge of the photo, drawn scaled around the pivot and moved by the pan
        assertEquals(0f, photo.pivotX * (1 - photo.scaleX) + photo.translationX, 0.01f)
    }

    /** Rows of the account's modules with no action in the store close the home entry to it. */
    @Test
    fun entryRefusedWithoutTheModulesRight() {
        for (module in listOf("Account", "StaffWorker"))
            // Both modules get an empty action list for account 205, which removes every right for
            // them.
            post("UploadPrivateAction", """{"account_id":205,"module_parent_eng":"$module","action_detail_list":[]}""")
        val home = home("13800000205")
        home.click(R.id.human_number)
        waitUntil { ShadowToast.getTextOfLatestToast() == "您没有查看权限" }
        // Besides the toast, no screen is started.
        assertNull(shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun approvalRecordShowsTheStoredSteps() {
        val home = home()
        // The view is built directly on home and given home as its IView.
        val record = SignProcessView2(home).apply { initView(home as com.jess.arms.mvp.IView) }
        record.setProcessId(901, 1, 2, 2)
        val list = record.findViewById<RecyclerView>(R.id.listView)
        waitUntil { list.adapter!!.itemCount == 2 }
        // The view is not attached to any window, so it is measured and laid out by hand at 1080
        // px for the list to create its rows.
        record.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        record.layout(0, 0, 1080, record.measuredHeight)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals("提交申请", row(0, R.id.tvStepName))
        assertEquals("测试监理", row(0, R.id.tvSubName))
        // The step's operation text joins its two parts with a line break.
        assertEquals("发起流程\n提交给李华", row(0, R.id.tvOperateDesc))
        assertEquals("总监审批", row(1, R.id.tvStepName))
        assertEquals("不通过\n流程结束", row(1, R.id.tvOperateDesc))
        assertEquals("资料不全", row(1, R.id.tvApprovalRemark))
    }
}
