/*
 * Keeps a horizontally scrolling strip of equal-width tabs in step with a ViewPager. attach sets
 * the pager adapter, registers this view as the page-change listener, and rebuilds one FrameLayout
 * per title. Each FrameLayout holds a title TextView and a hidden badge, and titles and badges
 * share the tab's index. Scroll callbacks store the page and fraction, which onDraw uses to slide
 * the underline between neighbouring tabs. Selecting a page recolours the titles, centres the
 * chosen tab and notifies the listener. attachViewPager or attachViewPager2 must run first: until
 * then there are no tabs, and currentTab reads 0 and ignores writes.
 */
package com.zenvevel.common.widget.tabLayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.R

/**
 * A row of tab titles bound to a ViewPager of fragments. The selected title is coloured and
 * underlined; tapping a title switches the page, and each tab can carry a red count badge.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * The only child of this scroll view, with one child per tab; onDraw reads its children's
     * bounds to place the underline.
     */
    private val tabsLayout = LinearLayout(context)
    /**
     * Title views, index-aligned with the children of tabsLayout; attach clears and refills them.
     */
    private val titles = ArrayList<TextView>()
    /**
     * Badge views, at the same index as titles; showMsg looks badges up by position here.
     */
    private val badges = ArrayList<TextView>()
    private val indicatorPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_theme) }
    private val selectedColor = ContextCompat.getColor(context, R.color.color_theme)
    private val normalColor = ContextCompat.getColor(context, R.color.color_tv_main)
    /**
     * Null until attach; every page read and write goes through it.
     */
    private var viewPager: ViewPager? = null
    private var listener: OnTabSelectListener? = null
    /**
     * Left tab index and fraction toward the next tab, as last reported by onPageScrolled; for
     * example, position 1 with offset 0.25 puts the underline a quarter of the way from tab 1 to
     * tab 2.
     */
    private var scrollPosition = 0
    private var scrollOffset = 0f

    /** Index of the selected tab; setting it switches the page. */
    var currentTab: Int
        get() = viewPager?.currentItem ?: 0
        set(value) {
            // Titles are not recoloured here; that happens in onPageSelected once the pager
            // reports the change to the listener added in attach.
            viewPager?.currentItem = value
        }

    /**
     * Alias of currentTab.
     */
    val currentItem: Int get() = currentTab

    /**
     * Counts the title views, which attach rebuilds from the titles list.
     */
    val tabCount: Int get() = titles.size

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
     * underline is drawn there; fill viewport lets the weighted tabs stretch to the full width.
     */
    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        setWillNotDraw(false)
        addView(tabsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Binds [viewPager] to [fragments], one tab per title (titles and fragments pair by index). */
    @Suppress("DEPRECATION")
    fun attachViewPager(viewPager: ViewPager, titles: List<String>, fragments: List<Fragment>, activity: FragmentActivity) =
        attach(viewPager, titles, object : FragmentPagerAdapter(activity.supportFragmentManager) {
            // Returns the list's own fragment instance for each page; the page count follows
            // fragments, not titles.
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
        })

    /** Like [attachViewPager], but pages that leave the screen give up their fragment state. */
    @Suppress("DEPRECATION")
    fun attachViewPager2(viewPager: ViewPager, titles: List<String>, fragments: List<Fragment>, activity: FragmentActivity) =
        attach(viewPager, titles, object : FragmentStatePagerAdapter(activity.supportFragmentManager) {
            // Same pairing by index as attachViewPager; only the adapter type differs.
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
        })

    /**
     * Order matters: the old pager loses this listener so it can no longer move the underline, and
     * the new adapter is set before listening starts. Tabs are rebuilt before updateTitles colours
     * them against the new pager's current item.
     */
    private fun attach(viewPager: ViewPager, titles: List<String>, adapter: PagerAdapter) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        // Clearing all three together keeps tabs, titles and badges aligned by index.
        tabsLayout.removeAllViews()
        this.titles.clear()
        badges.clear()
        titles.forEachIndexed { index, title -> addTab(index, title) }
        // Starts the underline on the page already shown, with no partial offset, before any
        // scroll callback arrives.
        scrollPosition = viewPager.currentItem
        scrollOffset = 0f
        updateTitles()
    }

    private fun addTab(index: Int, title: String) {
        val tab = FrameLayout(context)
        val titleView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(dp(12), 0, dp(12), 0)
        }
        // Hidden until showMsg gets a positive count; the corner radius is half the 16dp height,
        // so the badge is pill-shaped.
        val badge = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            gravity = Gravity.CENTER
            minWidth = dp(16)
            setPadding(dp(4), 0, dp(4), 0)
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.color_tv_mark_red))
                cornerRadius = dp(8).toFloat()
            }
            visibility = View.GONE
        }
        tab.addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Pinned to the tab's top-end corner, 4dp below the top.
        tab.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.END).apply {
            topMargin = dp(4)
        })
        // index is captured per tab, so a tap is compared with the pager's current item at the
        // moment of the tap.
        tab.setOnClickListener {
            if (currentTab == index) listener?.onTabReselect(index) else currentTab = index
        }
        // Zero width with weight 1 gives every tab an equal share of the strip width.
        tabsLayout.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        titles.add(titleView)
        badges.add(badge)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    /**
     * Unlike showMsg, an out-of-range position throws here.
     */
    fun getTitleView(position: Int): TextView = titles[position]

    /** Shows [num] in the badge of tab [position]; 0 or less hides it. */
    fun showMsg(position: Int, num: Int) {
        // Out-of-range positions are ignored instead of throwing.
        val badge = badges.getOrNull(position) ?: return
        badge.visibility = if (num > 0) View.VISIBLE else View.GONE
        // Counts above 99 show as 99+. The text is set even when the badge is hidden, so 0 writes
        // "0" to a gone badge.
        badge.text = if (num > 99) "99+" else num.toString()
    }

    /**
     * Reads the pager's current item and colours only that title with the theme colour, then
     * redraws the underline.
     */
    private fun updateTitles() {
        val selected = currentTab
        titles.forEachIndexed { i, tv -> tv.setTextColor(if (i == selected) selectedColor else normalColor) }
        invalidate()
    }

    /**
     * Called repeatedly during a swipe; only the stored values change, and the redraw moves the
     * underline.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        scrollPosition = position
        scrollOffset = positionOffset
        invalidate()
    }

    /**
     * Centres the chosen tab: the scroll x is the tab's left minus half the spare width. For
     * example, a tab at left 300 and width 100 in a 400-wide view scrolls to 300 - 150 = 150.
     */
    override fun onPageSelected(position: Int) {
        updateTitles()
        tabsLayout.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        listener?.onTabSelect(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Draws a 3dp bar along the bottom edge over the middle half of the tab, since a quarter of
     * its width is cut from each side. For example, tab 0 spans 0–200, tab 1 spans 200–400, and
     * offset 0.5 gives 100–300; with an inset of 50 the bar covers 150–250.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsLayout.getChildAt(scrollPosition) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        // On the last tab, or at offset 0, the bar stays on the current tab alone.
        tabsLayout.getChildAt(scrollPosition + 1)?.takeIf { scrollOffset > 0f }?.let {
            left += (it.left - left) * scrollOffset
            right += (it.right - right) * scrollOffset
        }
        val inset = (right - left) / 4
        canvas.drawRect(left + inset, height - dp(3).toFloat(), right - inset, height.toFloat(), indicatorPaint)
    }

    /**
     * Converts dp to pixels using the screen density, dropping the fraction.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
