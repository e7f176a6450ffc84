/*
 * Checks four rules of the common module under Robolectric: a refused request's path through
 * RxUtils.load and the error handler, month differences from TimeUtil.getTimeDiff, the paging of
 * RefreshRecyclerView, and how PhotoPicker shrinks, lays out and releases touches. Each test
 * builds its own view or host Activity and drives it directly. Work that finishes later is awaited
 * with waitUntil before asserting, so the asserts see a settled state.
 */
package com.zenvevel.common

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrato.jianli.ServerTest
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.request.RPic
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.multiview.PhotoPicker
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** The rules the common module's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class CommonRulesTest : ServerTest() {

    /** A refused request (state ≠ 0) shows the server's message, hides the loading and fails the list's page. */
    @Test
    fun refusedRequestShowsTheServersMessage() {
        val app = RuntimeEnvironment.getApplication()
        // loading goes up on showLoading and down on hideLoading, so 0 after the wait means every
        // show was matched by a hide; errors counts loadListError calls, one per failed page.
        val view = object : BaseListView {
            var loading = 0
            var errors = 0
            override fun showLoading() { loading++ }
            override fun hideLoading() { loading-- }
            override fun loadListData() {}
            override fun loadListError() { errors++ }
            override fun showMessage(message: String) {}
            override fun showMessage(msg: Int) {}
        }
        // Stays false unless onNext runs, so the final assert proves the refusal went down the
        // error path and delivered no value.
        var answered = false
        // no one is logged in: the stand-in refuses to change the picture
        CommonRequestUtils.getRepositoryManager(app).obtainRetrofitService(CommonApi::class.java).updatePic(RPic("files/a.png"))
            .compose(RxUtils.load<Any>(view, BasePresenter<IModel, IView>(null, view)))
            .subscribe(object : ErrorHandleSubscriber<Any>(CommonRequestUtils.getRxErrorHandler(app)) {
                override fun onNext(t: Any) { answered = true }
            })
        // Both counters are awaited together because the hide and the error may arrive at
        // different moments; asserting on one alone could see a half-finished state.
        waitUntil { view.errors == 1 && view.loading == 0 }
        assertEquals("账号不存在或登录已失效", ShadowToast.getTextOfLatestToast())
        assertFalse(answered)
    }

    @Test
    fun monthsAreCountedAcrossYearEnds() {
        // Months count as (2025 − 2024) × 12 + (1 − 12) = 1, so the year boundary is crossed
        // correctly.
        assertEquals(1, TimeUtil.getTimeDiff("2025/01", "2024/12", "yyyy/MM", "yyyy/MM"))
        // The two strings use different patterns; from 2024-01 to 2026-12 is 2 × 12 + 11 = 35, and
        // the day part plays no role.
        assertEquals(35, TimeUtil.getTimeDiff("2026/12", "2024-01-01", "yyyy/MM", "yyyy-MM-dd"))
        // A start before the end gives a negative count: −12 − 1 = −13.
        assertEquals(-13, TimeUtil.getTimeDiff("2023/11", "2024/12", "yyyy/MM", "yyyy/MM"))
        // "2024年" does not fit yyyy/MM, and the method then answers 0 instead of throwing.
        assertEquals(0, TimeUtil.getTimeDiff("2024年", "2024/12", "yyyy/MM", "yyyy/MM"))
        // clear() zeroes the time fields, and the month is 0-based, hence m - 1.
        fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.time
        // Jan 1 and Dec 31 are one day apart but fall in different months, so the Date overload
        // also counts calendar months, not elapsed time.
        assertEquals(1, TimeUtil.getTimeDiff(day(2025, 1, 1), day(2024, 12, 31)))
    }

    @Test
    fun listPagesLoadMoreUntilNoMoreAndRefreshResets() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asked = mutableListOf<String>()
        val list = RefreshRecyclerView(host)
        val adapter = object : BaseAdapter<Int>(R.layout.item_approval_process_record) {
            override fun convert(helper: BaseViewHolder, item: Int) {
                helper.setText(R.id.tvStepName, item.toString())
            }
        }
        // The two callbacks only record their order in asked, which the later asserts compare.
        list.init(LinearLayoutManager(host), adapter,
            object : RefreshRecyclerView.OnRefreshCallBack { override fun onRefresh() { asked += "first" } },
            object : RefreshRecyclerView.OnLoadMoreCallBack { override fun onLoadMore() { asked += "more" } })
        // A fixed 300 px height makes ten items overflow, so the list can actually be scrolled to
        // its end.
        host.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        // Attaching the list starts the first refresh by itself; nothing in the test calls it.
        waitUntil { asked.isNotEmpty() }
        assertEquals(listOf("first"), asked)
        assertTrue(list.isRefreshing)
        // Without the second argument notifyData replaces the data and ends the refresh.
        list.notifyData((1..10).toList())
        // Scrolls repeatedly until the list cannot move down any more, since new rows and the
        // footer can appear over several layout passes.
        fun toEnd() = waitUntil { list.recyclerView.scrollBy(0, 100000); !list.recyclerView.canScrollVertically(1) }
        toEnd()
        assertEquals(listOf("first", "more"), asked)
        // true appends the page to the existing rows instead of replacing them.
        list.notifyData((11..20).toList(), true)
        assertEquals((1..20).toList(), adapter.data)
        toEnd()
        val rv = list.recyclerView
        // The footer is the last child, and its first child is the TextView holding the
        // no-more-data text.
        assertEquals("没有更多数据了", ((rv.getChildAt(rv.childCount - 1) as ViewGroup).getChildAt(0) as TextView).text.toString())
        // Reaching the end again after the no-more state asks for nothing further.
        assertEquals(listOf("first", "more"), asked)
        // forceRefresh asks for the first page again, and the replacing notifyData resets paging,
        // so load-more fires once more at the end.
        list.forceRefresh()
        list.notifyData((1..10).toList())
        assertEquals((1..10).toList(), adapter.data)
        toEnd()
        assertEquals(listOf("first", "more", "first", "more"), asked)
    }

    /** A picture row keeps only its new pictures, shows them in a wrap_content width, and a drag from a "×" leaves it unpressed. */
    @Test
    fun aPictureRowShrinksFitsItsWidthAndADragReleasesTheTouchedCross() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = PhotoPicker(host)
        // wrap_content is used on purpose: the picture cells must still get a real width without a
        // fixed parent size.
        host.setContentView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.setNewData(listOf("a.jpg", "b.jpg", "c.jpg"))
        // The second, shorter list must drop b and c instead of keeping the old cells.
        row.setNewData(listOf("a.jpg"))
        assertEquals(listOf("a.jpg"), row.data2)
        assertEquals(2, row.childCount) // the picture and the "+"
        // Widths are only valid after a layout pass has run.
        waitUntil { !row.isLayoutRequested }
        val picture = row.getChildAt(0) as ViewGroup
        assertTrue(picture.width > 0)
        row.setNewData(listOf("a.jpg", "b.jpg", "c.jpg"))
        waitUntil { !row.isLayoutRequested }
        val cross = picture.getChildAt(1)
        // The cross's centre is turned into the row's coordinates by adding the picture's left
        // offset.
        val x = picture.left + cross.left + cross.width / 2f
        val y = cross.top + cross.height / 2f
        // Press on the cross, drag left by half a picture's width, and release there.
        for ((action, to) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - picture.width / 2, MotionEvent.ACTION_UP to x - picture.width / 2))
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, to, y, 0))
        // The clock is moved past the tap timeout, so any delayed pressed state would already have
        // been set before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50L))
        assertFalse(cross.isPressed)
    }
}
