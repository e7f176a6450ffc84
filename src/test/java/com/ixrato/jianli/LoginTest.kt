/*
 * Drives LoginActivity the way a user would. The test fills in account and password, ticks the
 * protocol box, sets the remember box as asked, and clicks login. A right password stores the
 * session and account fields in shared preferences and opens home. A wrong one shows the server's
 * message and stores nothing, and empty or too-short input is refused on the screen.
 */
package com.ixrato.jianli

import android.widget.CheckBox
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : ServerTest() {

    /**
     * A getter, so each read returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun typeAndLogin(account: String, password: String, remember: Boolean = false): LoginActivity {
        val activity = screen(LoginActivity::class.java)
        activity.findViewById<EditText>(R.id.tvAccount).setText(account)
        activity.findViewById<EditText>(R.id.tvPsw).setText(password)
        // The protocol box is ticked every time; only the remember box follows the argument.
        activity.findViewById<CheckBox>(R.id.protocolBox).isChecked = true
        activity.findViewById<CheckBox>(R.id.box).isChecked = remember
        activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
        return activity
    }

    @Test
    fun rightPasswordStoresTheSessionAndOpensHome() {
        // remember = true is what causes the password to be stored, as the last two asserts check.
        val activity = typeAndLogin("13800000000", "123456", remember = true)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.ixrato.jianli.mvp.ui.activity.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // The token's value comes from the server, so the test only checks that it is non-empty
        // and that it matches the userid in the stored user object.
        val token = DataHelper.getStringSF(app, "UserId")
        assert(!token.isNullOrEmpty())
        assertEquals("13800000000", DataHelper.getStringSF(app, "account"))
        // Account id 1, permission node 2 and organ union 1 are the rows the server holds for this
        // account.
        assertEquals(1, DataHelper.getIntergerSF(app, "accountId"))
        assertEquals(2, DataHelper.getIntergerSF(app, "permission_node_id"))
        assertEquals(1, DataHelper.getIntergerSF(app, "organ_id_union"))
        assertEquals("测试监理", DataHelper.getStringSF(app, "userName"))
        assertEquals(token, DataHelper.getDeviceData<LoginE>(app, "user")!!.userid)
        // The remember flag is stored as 1.
        assertEquals(1, DataHelper.getIntergerSF(app, "remember"))
        assertEquals("123456", DataHelper.getStringSF(app, "password"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() {
        val activity = typeAndLogin("13800000000", "654321")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // Robolectric gives each test fresh preferences, so a null here means this failed attempt
        // stored nothing.
        assertNull(DataHelper.getStringSF(app, "UserId"))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    /** A request would answer with the server's refusal toast; the screen's own message stays. */
    @Test
    fun incompleteInputIsRefusedOnTheScreen() {
        // An empty account with a valid password.
        typeAndLogin("", "123456")
        // There is no new toast to wait for, so the test idles a fixed time in which any request's
        // answer would have replaced the toast.
        settle()
        assertEquals(app.getString(R.string.please_input_full_info), ShadowToast.getTextOfLatestToast())
        // A three-character password is refused as incorrect.
        typeAndLogin("13800000000", "123")
        settle()
        assertEquals(app.getString(R.string.please_input_correct_psw), ShadowToast.getTextOfLatestToast())
        assertNull(DataHelper.getStringSF(app, "UserId"))
    }

    /**
     * Idles the main looper for 500 ms; the condition depends only on time, so it ends well inside
     * waitUntil's timeout.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
    }
}
