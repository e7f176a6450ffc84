/*
 * Lays out item views in one horizontal row that the user can drag. lineCount items share the
 * visible width, and an optional footer ("add") view follows them. Items live in `data`, and a
 * MultiViewCreator builds and binds their views. After each change, addItemView runs the steps in
 * order: create missing views, show the footer, drop it when over maxCount, then rebind.
 * dispatchTouchEvent scrolls with scrollBy while dragging and snaps on release through the
 * Scroller, which computeScroll advances. Taps are turned into a column index for
 * OnItemClickListener.
 */
package com.zenvevel.common.widget.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import com.zenvevel.common.R

/**
 * 多图展示
 */
open class MultiView @JvmOverloads constructor(

        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Item height is childWidth times this ratio.
     */
    protected var childRatio = 1f

    /**
     * The last x inside this view where a drag step was applied, or the down x. The tap index is
     * worked out from it.
     */
    private var eventX: Int = 0
    private var childWidth: Int = 0
    private var childHeight: Int = 0
    private var lineCount = 3
    private var maxCount = 4
    private var spacing = 25 //item 间距默认
    private var touchSlop: Int = 0
    private val scroller: Scroller
    private val data: ArrayList<Any>
    private var adapter: MultiViewCreator? = null
    private var hasFooter: Boolean = false
    private var listener: OnItemClickListener? = null
    /**
     * maxWidth is the full width of the content row. maxViewWidth is the width offered by the
     * parent, and seeWidth is the width actually measured.
     */
    private var maxWidth: Int = 0
    private var maxViewWidth: Int = 0
    private var seeWidth: Int = 0
    /**
     * Raw screen x at ACTION_DOWN. ACTION_UP compares against it to tell a tap from a drag.
     */
    var downX: Float = 0f
    /**
     * Direction of the last applied drag step. It decides which item edge the release snap goes
     * to.
     */
    private var scrollLeft: Boolean = false
    /**
     * When true, a drag may go past either end, and the release then springs back.
     */
    private var reboundAble = false

    init {
        val configuration = ViewConfiguration.get(this.context)
        touchSlop =configuration.scaledTouchSlop
        scroller = Scroller(this.context, null, true)
        data = arrayListOf()

        // With a null context the defaults above stay in place.
        context?.run {
            val array = obtainStyledAttributes(attrs, R.styleable.MultiView)
            spacing = array.getDimension(R.styleable.MultiView_space,spacing.toFloat()).toInt()
            lineCount = array.getInteger(R.styleable.MultiView_line_count, lineCount)
            reboundAble = array.getBoolean(R.styleable.MultiView_reboundAble, reboundAble)
            maxCount = array.getInteger(R.styleable.MultiView_max, maxCount)
            childRatio = array.getFloat(R.styleable.MultiView_child_ratio, childRatio)
            array.recycle()
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount <= 0) {
            return
        }
        // Each child sits at (spacing + childWidth) * i. For example, with width 100 and spacing
        // 25, child 2 spans 250..350. Children past the visible width are reached through scrollX.
        for (i in 0..childCount - 1) {
            val childView = getChildAt(i)
            var left = (spacing + childWidth) * i
            childView.layout(left, 0, left + childWidth, childHeight)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount

        // The size set here is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        /**拿到 滑动的最大父类的宽度*/
        maxViewWidth = measureWidth(widthMeasureSpec)


        /**
         * 计算出 每个item view 的宽高
         */
        childWidth = (maxViewWidth - (lineCount - 1) * spacing) / lineCount
        // Worked example: width 600 with lineCount 3 and spacing 25 gives (600 - 50) / 3 = 183, so
        // height is 183 at ratio 1.
        childHeight = (childWidth *childRatio).toInt()

        /**
         * 每个item 间隔默认 这么多
         */
        maxWidth = childWidth * count + spacing * (count - 1)
        // With 2 items, maxWidth is 391, which is under 600, so the view shrinks to 391 and cannot
        // scroll. With 5 items it is 1015, so the view stays 600 wide and scrolls.
        seeWidth = maxViewWidth

        /**
         * 一屏幕能放 不下 控件个数   可滑动  其他  一体展示
         */
        if (maxWidth < maxViewWidth) {
            seeWidth = maxWidth
        }


        // measureChildren calls the measureChild override below for each child that is not GONE.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(seeWidth, childHeight)
    }


    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
        // A non-negative childDimension makes getChildMeasureSpec return EXACTLY that size, so
        // every child ends up exactly childWidth by childHeight.
        var widthSize = getChildMeasureSpec(parentWidthMeasureSpec, 0, childWidth)//画宽
        var heightSize = getChildMeasureSpec(parentHeightMeasureSpec, 0, childHeight)//画高
        child.measure(widthSize, heightSize)
    }


    /**
     * EXACTLY and AT_MOST specs keep their size; UNSPECIFIED gives 0.
     */
    private fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val specMode = View.MeasureSpec.getMode(measureSpec)
        result = View.MeasureSpec.getSize(measureSpec)
        // AT_MOST keeps the offered size, so items fill the offered width even under wrap_content.
        when (specMode) {
            View.MeasureSpec.AT_MOST -> {
            }
            View.MeasureSpec.EXACTLY -> {
            }
            View.MeasureSpec.UNSPECIFIED -> result = 0
        }
        return result
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running snap, so the finger takes over at the current
                // scrollX.
                if (!scroller.isFinished)
                    scroller.abortAnimation()
                eventX = event.x.toInt()
                downX = event.rawX
                // Children see the down event for their pressed state. Returning true keeps the
                // rest of the gesture coming here whatever they answer.
                super.dispatchTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {

                // Dragging only scrolls when the content is wider than the visible area.
                if (maxWidth > seeWidth) {
                    // The delta is taken from the last applied step, so each step must itself
                    // exceed touchSlop. Smaller moves add up until one does.
                    val x = event.x - eventX

                    val move = x.toInt()

                    //同时将需要反弹  和   不需要反弹区分  seeWidth + scrollX - x > maxWidth ||  scrollX - x < 0
                    if (reboundAble && (seeWidth + scrollX - move > maxWidth || scrollX - move < 0) ||
                            seeWidth + scrollX - move < maxWidth && scrollX - move > 0) {
                        if (Math.abs(move) > touchSlop) {

                            // A positive move means the finger went right, which moves the content
                            // toward its start.
                            if (move > 0) {
                                scrollLeft = true
                            } else {
                                scrollLeft = false
                            }

                            // The children are told the touch is no longer theirs, so none stays pressed.
                            val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                            super.dispatchTouchEvent(cancel)
                            cancel.recycle()
                            // The sign is flipped so the content follows the finger.
                            scrollBy(-move, 0)
                            eventX = event.x.toInt()
                            return true
                        }
                    }
                }

                // Moves that are not applied go to the children as usual.
                return super.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                var distance = 0

                // Past the end, the snap returns to maxWidth - seeWidth, and before the start it
                // returns to 0. Otherwise it aligns to an item boundary.
                if (seeWidth + scrollX > maxWidth) {
                    distance = maxWidth - scrollX - seeWidth
                } else if (scrollX < 0) {
                    distance = -scrollX
                } else {

                    // With a stride of 208 and scrollX 250, gain is 42. A rightward last step then
                    // snaps by -42 to 208, and a leftward one by 166 to 416.
                    val gain = scrollX % (childWidth + spacing)

                    if (gain <= 0) {
                        distance = 0
                    } else {
                        if (scrollLeft) {
                            distance = -gain
                        } else {
                            distance = childWidth + spacing - gain
                        }
                    }
                }

                // A tap is a total raw travel under touchSlop. Children get the up event first,
                // and only if none takes it is the tapped column found. With scrollX 208 and
                // eventX 100, the index is 308 / 208 = 1. When that index is the footer,
                // onAddClick fires instead.
                if (Math.abs(event.rawX - downX) < touchSlop) {
                    if (!super.dispatchTouchEvent(event)) {
                        val index = (scrollX + eventX) / (childWidth+spacing)
                        if (hasFooter && index == childCount - 1)
                            listener?.onAddClick()
                        else
                            listener?.onItemClick(index)
                        return false

                    } else
                        return super.dispatchTouchEvent(event)
                } else {
                    // The snap runs for 500 ms, and computeScroll moves scrollX each frame until
                    // the Scroller finishes.
                    scroller.startScroll(scrollX, 0,distance, 0, 500)
                    postInvalidate()
                }

                return true
            }
            else ->
                return super.dispatchTouchEvent(event)
        }
    }


    /**
     * This is called during drawing. Each frame applies the Scroller's x and asks for another
     * frame while the animation runs.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidate()
        }
    }

    /**
     * maxX is the right edge of item index in the content. If that edge fits on screen the view
     * scrolls back to 0. Otherwise the edge lines up with the view's right side. With a stride of
     * 208, spacing 25 and index 4, maxX is 1015, so the target against a width of 600 is 415.
     * Nothing happens before the first measure, while maxViewWidth is 0.
     */
    fun smoothScrollToPosition(index: Int) {
        if (maxViewWidth > 0) {
            val maxX = (childWidth+spacing) * (index+1) - spacing
            val x = if (maxX <= maxViewWidth) {
                -scrollX
            } else {
                maxX - maxViewWidth - scrollX
            }
            scroller.startScroll(scrollX, 0, x, 0, 500)
            postInvalidate()
        }
    }

    private fun addItemView() {
        adapter?.run {
            // Only data entries without a view get one. Inserting at i puts each new view before
            // the footer.
            val start = if (hasFooter) childCount - 1 else childCount
            for (i in start until data.size) {

                this@MultiView.addView(onCreateView(context, i, this@MultiView), i)

            }
            showFooterView()
            removeFooter()
            notifyData()
        }
    }

    private fun showFooterView() {
        adapter?.run {
            // With maxCount 4 and 3 items, a footer is added to make 4 children. With 4 items it
            // is added here but then removed by removeFooter, since there are 5 children. So the
            // footer shows only while items are below maxCount, and only if the creator returns a
            // view.
            if (!hasFooter && childCount <= maxCount) {
                onCreateFooterView(context, this@MultiView)?.let {
                    hasFooter = true
                    this@MultiView.addView(it)
                }
            }
        }
    }

    private fun removeFooter() {
        if (hasFooter && childCount > maxCount) {
            // The footer is always the last child.
            removeViewAt(childCount - 1)
            hasFooter = false
        }
    }

    private fun notifyData() {
        for (i in 0 until childCount) {
            if (!hasFooter || i != childCount - 1) {
                // Item view i is bound to data[i]. This relies on item views and data entries
                // matching one to one, in order.
                adapter!!.onBindView(getChildAt(i), this, i, data[i])
            }
        }
    }

    /**
     * How many more items fit under maxCount.
     */
    fun getFreeSize() = maxCount - data.size

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun removeListener() {
        this.listener = null
    }

    fun setMaxCount(count: Int) {
        // Nothing is re-laid out here. The new value is used at the next footer check, or for
        // lineCount at the next measure.
        this.maxCount = count
    }

    fun setLineCount(count: Int) {
        this.lineCount = count
    }

    fun <T : Any> setNewData(d: List<T>) {
        data.clear()
        // getFreeSize runs after the clear, so the cap here is maxCount itself.
        data.addAll(d.subList(0, Math.min(d.size, getFreeSize())))
        // Item views past the new entries go, so that notifyData binds none beyond the list.
        val items = if (hasFooter) childCount - 1 else childCount
        if (items > data.size) removeViews(data.size, items - data.size)
        // Views that remain are reused and rebound, and only the missing ones are created.
        addItemView()
    }

    fun <T : Any> addItem(d: List<T>) {
        // Entries beyond the free slots are dropped without notice.
        data.addAll(d.subList(0, Math.min(d.size, getFreeSize())))
        addItemView()
    }

    fun <T : Any> addItem(d: T) {
        // A single item is ignored once data is full.
        if (data.size < maxCount) {
            data.add(d)
            addItemView()
        }
    }

    fun remove(index: Int) {
        if (data.size > 0 && index >= 0 && index < data.size) {
            // View index equals data index because item views come before the footer. After a
            // removal the footer can reappear, for example when going from 4 items to 3 under
            // maxCount 4.
            removeViewAt(index)
            data.removeAt(index)
            showFooterView()
            notifyData()
        }
    }

    fun setAdapter(adapter: MultiViewCreator) {
        // Only the footer is tried here. Item views appear once data is set.
        this.adapter = adapter
        showFooterView()
    }


    /**
     * Each item becomes its toString() value.
     */
    fun getData2()= data.map{it.toString()}

    /** Property form of [getData2], for callers that read it as `data2`. */
    val data2: List<String>
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getData2() function.
         */
        @JvmName("data2List") get() = getData2()

    /**
     * This is the backing list itself. Edits made through it do not create or bind any views.
     */
    fun getData() = data

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        /**
         * Its body is empty by default, so implementers need only onItemClick.
         */
        fun onAddClick() {}
    }

    /**
     * onCreateView runs once per new data index, and onBindView runs for every item view on each
     * rebind. The footer is optional and absent when this returns null.
     */
    abstract class MultiViewCreator {
        abstract fun onCreateView(context: Context, position: Int, parent: MultiView): View
        abstract fun onBindView(view: View, parent: MultiView, position: Int, item: Any)
        open fun onCreateFooterView(context: Context, parent: MultiView): View? = null
    }

}
