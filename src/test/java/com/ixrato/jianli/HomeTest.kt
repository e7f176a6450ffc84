/*
 * Robolectric tests of the home screen. Each test logs in through ServerTest against StubServer
 * and starts the screen that login opens. The tests idle the main looper until markers, progress
 * text or counts appear, then check values computed from the server's stored rows. They also cover
 * how an account's permission node scopes the map and head count, the update prompt, the module
 * entries and the double-back exit.
 */
package com.ixrato.jianli

import android.view.View
import android.widget.TextView
import com.amap.api.maps.MapView
import com.azhon.appupdate.manager.DownloadManager
import com.ixrato.jianli.mvp.ui.activity.DailyTaskMainActivity
import com.ixrato.jianli.mvp.ui.activity.MainActivity
import com.zenvevel.common.widget.CircleProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTest() {

    /**
     * Logs in with the default account and starts whatever screen login asked for; the declared
     * return type makes this fail fast if that screen is not MainActivity.
     */
    private fun home(): MainActivity = start(login())

    @Test
    fun dashboardShowsTheProjectFromTheStore() {
        val home = home()
        val map = home.findViewById<MapView>(R.id.mapView).map
        // Waits for all three conditions at once because each one comes from its own answer; a
        // residue text starting with 余 shows that answer has landed.
        waitUntil {
            map.mapScreenMarkers.size == 4 && home.findViewById<CircleProgress>(R.id.proProgress).text != "0%" &&
                home.findViewById<CircleProgress>(R.id.proResidue).text.startsWith("余")
        }
        // finished over planned of the stored progress rows: (52.5 + 38 + 61.5) / 300
        assertEquals("50.7%", home.findViewById<CircleProgress>(R.id.proProgress).text)
        // Waited on rather than asserted at once, because the panel only becomes visible after its
        // data has arrived.
        waitUntil { home.findViewById<View>(R.id.resources_pay_rl).visibility == View.VISIBLE }
        // A blank or non-numeric count reads as 0, so the wait goes on until a positive head count
        // is shown.
        waitUntil { home.findViewById<TextView>(R.id.human_number_tv).text.toString().toIntOrNull() ?: 0 > 0 }
        // btnEnsure is the update prompt's button (see newerVersionInTheStoreIsOffered), so its
        // absence means no newer version was offered.
        assertNull(home.window.decorView.findViewById<View>(R.id.btnEnsure))
    }

    /** An account's node stands for the organisations under it: the project sees every unit, a section counts its own people. */
    @Test
    fun theAccountsNodeScopesTheMapAndTheHeadCount() {
        val project = start<MainActivity>(login("13800000001"))
        val map = project.findViewById<MapView>(R.id.mapView).map
        // The safe call treats a missing tvLoading as finished, as well as a hidden one.
        waitUntil { map.mapScreenMarkers.size == 4 && project.window.decorView.findViewById<View>(R.id.tvLoading)?.isShown != true }
        val section = start<MainActivity>(login("13800000204"))
        // The section account counts only its own people, which the stored rows put at 2.
        waitUntil { section.findViewById<TextView>(R.id.human_number_tv).text.toString() == "2" }
    }

    /** An account at a node with no unit on the map: the map has nothing to fit and home still opens. */
    @Test
    fun aNodeWithoutUnitsShowsAnEmptyMap() {
        // Adds an account at node 5 straight into the server's store, not through the app, so that
        // it can log in below.
        post("UploadAccount", """{"account":"13800000501","account_name":"周敏","account_password":"e10adc3949ba59abbe56e057f20f883e",
            "account_status":0,"organ":"第三施工项目部","organ_company":"示例路桥有限公司","organ_id":5,"organ_id_union":1}""")
        val home = start<MainActivity>(login("13800000501"))
        // answered() confirms that no request is still running, so the marker count checked below
        // cannot change afterwards.
        waitUntil { home.window.decorView.findViewById<View>(R.id.tvLoading)?.isShown != true && answered() }
        assertEquals(0, home.findViewById<MapView>(R.id.mapView).map.mapScreenMarkers.size)
        assertFalse(home.isFinishing)
    }

    @Test
    fun newerVersionInTheStoreIsOffered() {
        // The path argument sends this op to BackstageManagement instead of the default GZJL;
        // must_update 0 stores a version home treats as newer but not forced.
        post("UploadFrontVersion", """{"front_version":"9.9","content":"修复问题","must_update":0,
            "front_package":"files/app.apk","update_time":"2024-06-01 00:00:00"}""", "BackstageManagement")
        val home = home()
        waitUntil { home.window.decorView.findViewById<View>(R.id.btnEnsure) != null }
        // Cleared just before the click, so the size checked below counts only the request this
        // click made.
        DownloadManager.REQUESTS.clear()
        home.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        assertEquals(1, DownloadManager.REQUESTS.size)
    }

    /** Staff and workers are the account's to see (its rights in the store): home asks for the people route. */
    @Test
    fun entriesOpenTheirModules() {
        val home = home()
        // The people entry starts its activity through a route; the started class is compared by
        // its name string.
        home.findViewById<View>(R.id.human_number).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("com.zenvevel.person.mvp.ui.activity.MainActivity", shadowOf(home).nextStartedActivity.component!!.className)
        // the daily-task menu needs no rights
        home.findViewById<View>(R.id.ailyd_tasks_rl).performClick()
        // Read straight after the click with no wait, unlike the people entry above.
        assertEquals(DailyTaskMainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceLeaves() {
        val home = home()
        // The first back press only shows the exit tip and leaves the activity running; a second
        // press straight after finishes it.
        home.onBackPressed()
        assertEquals(home.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
