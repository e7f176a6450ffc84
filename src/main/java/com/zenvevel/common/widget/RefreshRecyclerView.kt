package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list that pages. Pulling down at the top (or [forceRefresh]) asks the host for the first page
 * through [OnRefreshCallBack]; scrolling to the last row asks for the next page through
 * [OnLoadMoreCallBack]. The host answers with [notifyData], [loadFail] or [setNoMore]. Rows that
 * arrive for a refresh replace the list, rows for a load-more are appended.
 */
class RefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    private val header = statusText()
    private val footer = statusText().apply { setOnClickListener { if (text == TIP_FAIL) startLoadMore() } }
    private val headerHeight = dp(48)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @get:JvmName("getAdappterAny")
    var adappter: BaseQuickAdapter<*, *>? = null
        private set

    /** True from a refresh request until the host answers it. */
    var isRefreshing = false
        private set
    private var isLoadingMore = false
    private var noMore = false
    private var refreshEnable = true
    private var refreshCallBack: OnRefreshCallBack? = null
    private var loadMoreCallBack: OnLoadMoreCallBack? = null
    private var downY = 0f
    private var pulling = false

    init {
        orientation = VERTICAL
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !rv.canScrollVertically(1)) startLoadMore()
            }
        })
    }

    /**
     * Wires the list. [refreshEnable] allows the pull-down gesture and then also asks for the
     * first page right after setup; [canLoadMore] = false ignores the load-more callback. The item-click callback may also be named [itemClickCallBack] and
     * the item-child one [listener] or [OnItemChildClickCallBack], as callers name them.
     */
    fun init(
        layoutManager: RecyclerView.LayoutManager,
        adapter: BaseQuickAdapter<*, *>,
        onRefreshCallBack: OnRefreshCallBack? = null,
        onLoadMoreCallBack: OnLoadMoreCallBack? = null,
        refreshEnable: Boolean = true,
        onItemClickCallBack: OnItemClickCallBack? = null,
        onItemChildClickCallBack: OnItemChildClickCallBack? = null,
        @LayoutRes emptyLayout: Int = 0,
        canLoadMore: Boolean = true,
        itemClickCallBack: OnItemClickCallBack? = null,
        listener: OnItemChildClickCallBack? = null,
        OnItemChildClickCallBack: OnItemChildClickCallBack? = null
    ) {
        refreshCallBack = onRefreshCallBack
        loadMoreCallBack = if (canLoadMore) onLoadMoreCallBack else null
        this.refreshEnable = refreshEnable
        isRefreshing = false
        isLoadingMore = false
        noMore = false
        adappter = adapter
        (onItemClickCallBack ?: itemClickCallBack)?.let { cb ->
            adapter.setOnItemClickListener { _, _, position -> cb.onItemClick(position) }
        }
        (onItemChildClickCallBack ?: listener ?: OnItemChildClickCallBack)?.let { cb ->
            adapter.setOnItemChildClickListener { _, view, position -> cb.onItemChildClick(position, view.id) }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        if (emptyLayout != 0) adapter.setEmptyView(emptyLayout, recyclerView)
        showFooter(null)
        // With the pull gesture on, the first page is asked for once the host's setup has run,
        // unless the host asked for it already.
        if (refreshEnable && onRefreshCallBack != null) post {
            if (adappter === adapter && !isRefreshing && adapter.data.isEmpty()) forceRefresh()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getAdappter(): BaseQuickAdapter<T, *>? = adappter as BaseQuickAdapter<T, *>?

    /** Shows the refreshing header, scrolls to the top and asks the host for the first page. */
    fun forceRefresh() {
        val callBack = refreshCallBack ?: return
        isRefreshing = true
        isLoadingMore = false
        noMore = false
        setHeader(headerHeight, "正在刷新…")
        showFooter(null)
        recyclerView.scrollToPosition(0)
        callBack.onRefresh()
    }

    /**
     * Hands over the rows of the page that was asked for: they replace the list unless a
     * load-more is pending, in which case they are appended. [noMore] marks the last page.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> notifyData(list: List<T>?, noMore: Boolean = false) {
        val adapter = adappter as BaseQuickAdapter<T, *>? ?: return
        if (isLoadingMore && !isRefreshing) adapter.addData(list.orEmpty())
        else adapter.setNewData(ArrayList(list.orEmpty()))
        finish()
        if (noMore) setNoMore() else showFooter(null)
    }

    /** Replaces the rows whatever is pending. */
    fun <T> setNewData(list: List<T>?) {
        isLoadingMore = false
        notifyData(list)
    }

    fun loadFail() {
        val wasLoadingMore = isLoadingMore && !isRefreshing
        finish()
        showFooter(if (wasLoadingMore) TIP_FAIL else null)
    }

    /** Stops further load-more requests until the next refresh. */
    fun setNoMore() {
        finish()
        noMore = true
        showFooter(if (adappter?.data.isNullOrEmpty()) null else "没有更多数据了")
    }

    private fun finish() {
        isRefreshing = false
        isLoadingMore = false
        setHeader(0, "")
    }

    private fun startLoadMore() {
        val callBack = loadMoreCallBack ?: return
        if (isRefreshing || isLoadingMore || noMore || adappter?.data.isNullOrEmpty()) return
        isLoadingMore = true
        showFooter("正在加载…")
        callBack.onLoadMore()
    }

    private fun showFooter(tip: String?) {
        val adapter = adappter ?: return
        if (tip == null) {
            adapter.removeFooterView(footer)
        } else {
            footer.text = tip
            if (footer.parent == null) adapter.addFooterView(footer, -1, VERTICAL)
        }
    }

    private fun setHeader(height: Int, tip: String) {
        header.text = tip
        header.layoutParams = header.layoutParams.apply { this.height = height }
    }

    private fun canPull() = refreshEnable && refreshCallBack != null && !isRefreshing && !isLoadingMore

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canPull()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (ev.y - downY > touchSlop && !recyclerView.canScrollVertically(-1)) {
                pulling = true
            }
        }
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pulling && !canPull()) return super.onTouchEvent(ev)
        val distance = ((ev.y - downY) / 2).toInt().coerceAtLeast(0)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (pulling || ev.y - downY > touchSlop) {
                pulling = true
                setHeader(distance, if (distance >= headerHeight) "释放立即刷新" else "下拉刷新")
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                pulling = false
                if (distance >= headerHeight) forceRefresh() else setHeader(0, "")
            }
        }
        return true
    }

    private fun statusText() = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp(44))
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    interface OnRefreshCallBack {
        fun onRefresh()
    }

    interface OnLoadMoreCallBack {
        fun onLoadMore()
    }

    interface OnItemClickCallBack {
        fun onItemClick(position: Int)
    }

    interface OnItemChildClickCallBack {
        fun onItemChildClick(position: Int, clickId: Int)
    }

    private companion object {
        const val TIP_FAIL = "加载失败，点击重试"
    }
}
