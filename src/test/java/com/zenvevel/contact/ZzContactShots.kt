package com.zenvevel.contact

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ixrato.jianli.ServerTest
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.contact.mvp.ui.activity.*
import com.zenvevel.contact.mvp.ui.fragment.ParentFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ZzContactShots : ServerTest() {
    private fun shot(a: Activity, name: String) {
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        File("/tmp/contact/$name.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }
    @Test
    fun shots() {
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "sign_url", "files/x.png"); DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "sing_name", "x.png")
        val home: HomeActivity = open(start(login()), "/contact/HomeActivity")
        fun list(t: Int) = home.supportFragmentManager.fragments.filterIsInstance<ParentFragment>().first { it.arguments!!.getInt("type") == t }.view!!.findViewById<RefreshRecyclerView>(R.id.listView)
        waitUntil { list(1).adappter?.data?.size == 3 }
        shot(home, "home")
        home.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        waitUntil { runCatching { list(2).adappter?.data?.size == 3 }.getOrDefault(false) }
        val rv = list(2).recyclerView
        shot(home, "home2")
        rv.getChildAt(1).findViewById<View>(R.id.btnContent).performClick()
        val d = next<ContactDetailActivity>(home)
        waitUntil { d.findViewById<android.widget.TextView>(R.id.tvName).text.isNotEmpty() }
        shot(d, "detail")
        d.findViewById<View>(R.id.tvRight).performClick()
        val a = next<ApprovalActivity>(d)
        waitUntil { a.findViewById<android.widget.TextView>(R.id.tvNextStep).text.isNotEmpty() }
        shot(a, "approval")
        a.findViewById<View>(R.id.btnAddClr).performClick()
        shot(next<AccountChooseActivity>(a), "choose")
        d.findViewById<View>(R.id.btnFlowRecord).performClick()
        val f = next<FlowChartActivity>(d)
        waitUntil { f.findViewById<View>(R.id.layoutFlow).visibility == View.VISIBLE }
        shot(f, "flow")
        list(1)
        home.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 0
        waitUntil { list(1).adappter?.data?.size == 3 }
        val r0 = list(1).recyclerView
        (0 until r0.childCount).map { r0.getChildAt(it) }.first { it.findViewById<View>(R.id.btnChild).visibility == View.VISIBLE }.findViewById<View>(R.id.btnChild).performClick()
        shot(home, "children")
    }
}
