/*
 * Covers the launch path. The manifest's launcher intent must resolve to LaunchActivity, which
 * asks for storage and location permissions. With all of them granted it opens LoginActivity and
 * finishes. When they are refused it shows a toast and asks again without opening anything. The
 * refusal is simulated by calling Activity's non-public result dispatch through reflection.
 */
package com.ixrato.jianli

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.ixrato.jianli.mvp.ui.activity.LaunchActivity
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchTest : ServerTest() {

    /**
     * Granted up front only by the first test; the second grants none, so the request stays
     * pending.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The launcher intent from the manifest starts the splash, which opens login after 2 s. */
    private fun launch(): LaunchActivity {
        val app = RuntimeEnvironment.getApplication()
        // The intent is resolved through the package manager instead of naming the class, so the
        // manifest entry is tested too; single() fails if zero or several activities match.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        assertEquals(LaunchActivity::class.java.name, info.name)
        return screen(LaunchActivity::class.java, main.setClassName(app, info.name))
    }

    @Test
    fun startsToLoginWhenPermissionsGranted() {
        // Granted before launch, so no permission request should be raised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val activity = launch()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The splash finishes itself once it has opened login.
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun refusedPermissionShowsToastAndAsksAgain() {
        val activity = launch()
        // Polled because the request may be made only after the looper has run.
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // the user refuses: the system hands the answer to the activity, which hands it to the asking fragment
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // dispatchRequestPermissionsResult is not public, so it is made accessible and called with
        // the recorded request code and an answer that denies every permission.
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, asked.requestCode, answer)
        assertEquals("为了您更好的使用本应用，请给予以下权限", ShadowToast.getTextOfLatestToast())
        // asked again, and nothing opened
        val again = shadowOf(activity).lastRequestedPermission
        // A distinct request object proves a second request was made, with the same permission
        // list as the first.
        assertNotSame(asked, again)
        assertEquals(asked.requestedPermissions.toList(), again.requestedPermissions.toList())
        // Drains every recorded start; an empty list means neither login nor any other screen was
        // opened.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(emptyList<String>(), opened)
        assertEquals(false, activity.isFinishing)
    }
}
