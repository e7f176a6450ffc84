package com.zenvevel.dataAnalysis

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.dataAnalysis.mvp.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ZzDaShots : ServerTest() {
    private fun shot(a: Activity, name: String) {
        val v = a.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        File("/tmp/da-$name.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test
    fun shots() {
        val home = start<Activity>(login())
        home.findViewById<View>(R.id.intelligent_beam_rl).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val a = start<MainActivity>(shadowOf(home).nextStartedActivity)
        waitUntil { a.findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount > 0 }
        val end = System.currentTimeMillis() + 3000; waitUntil { System.currentTimeMillis() > end }
        shot(a, "progress")
        a.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        val e2 = System.currentTimeMillis() + 3000; waitUntil { System.currentTimeMillis() > e2 }
        shot(a, "change")
    }
}
