package com.ixrato.jianli

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jess.arms.utils.ArmsUtils
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import standin.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the tests that go through the app against the back-end stand-in, started in-process on a
 * free port and set as the app's back end before the app starts.
 */
abstract class ServerTest {

    /** Runs the main looper until the condition holds, while requests run on their own threads. */
    protected fun waitUntil(timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** True when the app has no request in flight, so that no late answer can still land on what a test checks. */
    protected fun answered(): Boolean =
        ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).okHttpClient().dispatcher().runningCallsCount() == 0

    /** The texts a view shows, in layout order: shown views only, empty texts left out. */
    protected open fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** Builds and shows a screen, destroyed after the test (so it leaves no EventBus subscriber behind). */
    protected fun <T : Activity> screen(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Re-creates a screen built by [screen], as the system does on rotation, and returns the new one. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> recreate(activity: T): T =
        (screens.first { it.get() === activity } as ActivityController<T>).recreate().get()

    @After
    fun destroyScreens() {
        screens.asReversed().forEach { runCatching { it.destroy() } }
        screens.clear()
        Glide.tearDown() // Glide keeps the first test's app (and its OkHttp client) otherwise
    }

    /**
     * Logs in the stand-in's account through the login screen, as a user does, and returns the
     * intent of the screen it opens (the home route).
     */
    protected fun login(account: String = "13800000000", password: String = "123456"): Intent {
        val activity = screen(LoginActivity::class.java)
        activity.findViewById<EditText>(R.id.tvAccount).setText(account)
        activity.findViewById<EditText>(R.id.tvPsw).setText(password)
        activity.findViewById<CheckBox>(R.id.protocolBox).isChecked = true
        activity.findViewById<View>(R.id.btnLogin).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Starts the screen of an intent that the app asked for, as the system would. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> start(intent: Intent): T =
        screen(Class.forName(intent.component!!.className) as Class<T>, intent)

    /** Follows a route as the app does (NavigateUtil) from the given screen, and starts its screen. */
    protected fun <T : Activity> open(from: Activity, path: String): T {
        NavigateUtil.navigation(from, path)
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** Puts rows into the stand-in's store through its own ops, as another client would. */
    protected fun post(op: String, json: String, path: String = "GZJL"): String {
        val c = URL(server.baseUrl() + path + "?op=" + op).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("jianli.server", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("jianli.server")
        }
    }
}
