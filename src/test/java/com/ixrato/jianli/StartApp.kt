/*
 * Runs as a single loop. Each pass builds the activity of the current intent, idles 1.5 s, prints
 * and draws it, and types the account only on the login screen. It then takes the next intent that
 * screen started. waitForNext returns null after 8 s with no start, which ends the loop, and so
 * does the sixth screen.
 */
package com.ixrato.jianli

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StubServer
import java.io.File

/**
 * Not a test: the README's start command. Starts the back-end stand-in on port 8086 (the manifest's
 * SERVER_URL), then the app in its host, Robolectric, from the manifest's launcher intent; follows the
 * screens it opens, logs in on the login screen with the README's account, and for each screen prints
 * its visible texts and writes a PNG to app/target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartApp {

    @Test
    fun start() {
        // Integer.getInteger reads the start.port system property and falls back to 8086.
        val server = StubServer.start(Integer.getInteger("start.port", 8086))
        // The app reads its back-end address from this property.
        System.setProperty("jianli.server", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Granted up front so that the splash screen does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Null if the package has no launcher activity, in which case the loop never runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null && n < 6) {
            // setup() takes the activity through create, start, resume and visible, so it is laid
            // out before it is drawn.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
            // A fixed 1.5 s of looper time lets this screen's answers arrive before it is
            // recorded.
            settle(1500)
            // ++n numbers the screens from 1 and counts them toward the limit of six.
            show(activity, ++n)
            if (activity is LoginActivity) {
                activity.findViewById<EditText>(R.id.tvAccount).setText(System.getProperty("start.account", "13800000000"))
                activity.findViewById<EditText>(R.id.tvPsw).setText(System.getProperty("start.password", "123456"))
                activity.findViewById<CheckBox>(R.id.protocolBox).isChecked = true
                // The click starts the request; the next screen is picked up by waitForNext.
                activity.findViewById<View>(R.id.btnLogin).performClick()
            }
            intent = waitForNext(activity)
        }
        server.stop()
    }

    /**
     * Polls for up to 8 s, idling the looper every 50 ms; nextStartedActivity consumes the intent
     * it returns.
     */
    private fun waitForNext(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("== screen $n: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        // coerceAtLeast(1) keeps createBitmap from failing on the zero size an unlaid view would
        // report.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A zero-padded screen number and the class name, for example 01-LaunchActivity.png,
        // relative to the working directory.
        val file = File("target/screens/%02d-%s.png".format(n, activity.javaClass.simpleName))
        // Creates the target/screens folders on the first write.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.absolutePath}")
    }

    /**
     * Unlike ServerTest.texts, this uses isShown, so a view under a hidden parent is also skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // A blank TextView prints its hint in brackets instead; with neither text nor hint it adds
        // nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        else -> emptyList()
    }
}
