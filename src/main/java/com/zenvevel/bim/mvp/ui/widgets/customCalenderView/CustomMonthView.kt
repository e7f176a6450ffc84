/*
 * Draws each day cell of a month grid for the calendar library. A selected day gets a blurred
 * circle, and today gets a filled circle behind it when it is not selected. Marked days get a
 * small dot near the bottom and a corner badge with scheme text, and every cell shows its day
 * number above its lunar text. Pixel sizes are converted from dp once in the initializer, but
 * mRadius and the solar-term text size come from cell size and base paints, so onPreviewHook must
 * run before the draw overrides. The three draw overrides are called for each cell and share the
 * cell's center x.
 */
package com.zenvevel.bim.mvp.ui.widgets.customCalenderView

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class CustomMonthView(context: Context) : MonthView(context) {
    /**
     * 自定义魅族标记的文本画笔
     */
    private val mTextPaint = Paint()

    /**
     * 节气文本画笔
     */
    private val mSolarTermTextPaint = Paint()

    /**
     * 标记圆点画笔
     */
    private val mPointPaint = Paint()

    /**
     * 今天的背景色
     */
    private val mCurrentDayPaint = Paint()

    /**
     * 自定义魅族标记的画笔
     */
    private val mSchemeBasicPaint = Paint()

    /**
     * 魅族标记圆形背景的半径
     */
    private val mCircleRadius: Float
    /**
     * 魅族标记圆形背景的内边距
     */
    private val mPadding: Int

    /**
     * 圆点半径
     */
    private val mPointRadius: Float

    /**
     * 魅族标记文本的基线
     */
    private val mSchemeBaseLine: Float
    /**
     * 选中日期圆圈半径
     */
    private var mRadius: Int = 0
    override fun onPreviewHook() {
        // Solar-term labels are sized to match the current-month lunar paint.
        mSolarTermTextPaint.textSize = mCurMonthLunarTextPaint.textSize
        // Integer division rounds down before scaling: a 100 x 120 px cell gives 100 / 11 = 9,
        // then 9 * 5 = 45 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5
    }

    init {
        mTextPaint.textSize = dipToPx(context, 8f).toFloat()
        mTextPaint.color = -0x1
        mTextPaint.isAntiAlias = true
        mTextPaint.isFakeBoldText = true

        mSolarTermTextPaint.color = -0xb76201
        mSolarTermTextPaint.isAntiAlias = true
        mSolarTermTextPaint.textAlign = Paint.Align.CENTER

        mSchemeBasicPaint.isAntiAlias = true
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.textAlign = Paint.Align.CENTER
        mSchemeBasicPaint.isFakeBoldText = true
        mSchemeBasicPaint.color = -0x1

        mCurrentDayPaint.isAntiAlias = true
        mCurrentDayPaint.style = Paint.Style.FILL
        mCurrentDayPaint.color = -0x151516

        mPointPaint.isAntiAlias = true
        mPointPaint.style = Paint.Style.FILL
        mPointPaint.textAlign = Paint.Align.CENTER
        mPointPaint.color = -0x10000

        mCircleRadius = dipToPx(getContext(), 7f).toFloat()
        mPadding = dipToPx(getContext(), 3f)
        mPointRadius = dipToPx(context, 2f).toFloat()
        // Places the badge text baseline, measured from the badge's top padding, about the
        // vertical middle of the corner circle using mSchemeBasicPaint's font metrics, then lowers
        // it by 1 dp.
        mSchemeBaseLine =
            mCircleRadius - mSchemeBasicPaint.fontMetrics.descent + (mSchemeBasicPaint.fontMetrics.bottom - mSchemeBasicPaint.fontMetrics.top) / 2 + dipToPx(getContext(), 1f)

        // The BlurMaskFilter on the selected and badge paints is drawn through a software layer;
        // with SOLID, the shape stays opaque and a 28 px blur spreads outside it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        mSelectedPaint.maskFilter = BlurMaskFilter(28f, BlurMaskFilter.Blur.SOLID)
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint)
        mSchemeBasicPaint.maskFilter = BlurMaskFilter(28f, BlurMaskFilter.Blur.SOLID)
    }


    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @return true 则绘制onDrawScheme，因为这里背景色是互斥的，所以返回true
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // Centered in the cell with mRadius, so the circle has zero size if onPreviewHook has not
        // set the radius yet.
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            (y + mItemHeight / 2).toFloat(),
            mRadius.toFloat(),
            mSelectedPaint
        )
        return true
    }

    /**
     * 绘制标记的事件日子
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

        // The dot paint is shared by all cells, so its color is set again on every call for
        // selected versus unselected days.
        if (isSelected(calendar)) {
            mPointPaint.color = -1
        } else {
            mPointPaint.color = -7829368
        }
        // The dot sits three paddings above the cell bottom; at density 2, mPadding is (3 * 2 +
        // 0.5) truncated to 6, so the dot is 18 px up.
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            (y + mItemHeight - mPadding * 3).toFloat(),
            mPointRadius,
            mPointPaint
        );

    }

    /**
     * 绘制日历文本
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param y           日历Card y起点坐标
     * @param hasScheme   是否是标记的日期
     * @param isSelected  是否选中
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // top lifts the day number a sixth of the cell height above the base text line, while
        // lunar text sits a tenth below it, so the two lines stack.
        val top = y - mItemHeight / 6

        //绘制当天的背景
        if (calendar.isCurrentDay && !isSelected) {
            // Today's background is skipped when the day is selected, since onDrawSelected has
            // already painted a circle of the same radius there.
            canvas.drawCircle(
                cx.toFloat(),
                cy.toFloat(),
                mRadius.toFloat(),
                mCurrentDayPaint
            );
        }

        if (hasScheme) { //绘制标记的圆形背景和事件名称
            // The badge circle is centered half a radius in from the right padding, while its text
            // starts a full radius in. Cell x 0, width 100, padding 6 and radius 14 give a center
            // at 87 and a text start at 80.
            canvas.drawCircle(
                x + mItemWidth - mPadding - mCircleRadius / 2,
                (y + mPadding + mCircleRadius).toFloat(), mCircleRadius, mSchemeBasicPaint
            )
            // mTextPaint is shared across cells, so its color is set from each day's scheme color
            // before drawing.
            mTextPaint.color = calendar.schemeColor
            canvas.drawText(
                calendar.scheme,
                (x + mItemWidth - mPadding - mCircleRadius).toFloat(),
                y + mPadding + mSchemeBaseLine, mTextPaint
            )
        }
        // In all three branches below, today shows this label instead of its day number.
        val key = "今"

        //被选中的日子
        if (isSelected) {
            //绘制日历中间的日期
            canvas.drawText(
                (if (calendar.isCurrentDay) key else calendar.day).toString(),
                cx.toFloat(),
                mTextBaseLine + top,
                mSelectTextPaint
            )
            //绘制阴历
            canvas.drawText(
                calendar.lunar,
                cx.toFloat(),
                mTextBaseLine + y + mItemHeight / 10,
                mSelectedLunarTextPaint
            )
        } else if (hasScheme) {
            //绘制标记的日子文字
            canvas.drawText(
                (if (calendar.isCurrentDay) key else calendar.day).toString(),
                cx.toFloat(),
                mTextBaseLine + top,
                if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint
            )
            //绘制阴历
            canvas.drawText(
                calendar.lunar,
                cx.toFloat(),
                mTextBaseLine + y + mItemHeight / 10,
                if (TextUtils.isEmpty(calendar.solarTerm)) mSchemeLunarTextPaint else mSolarTermTextPaint
            )
        } else {
            //绘制没有标记的日子
            canvas.drawText(
                (if (calendar.isCurrentDay) key else calendar.day).toString(),
                cx.toFloat(),
                mTextBaseLine + top,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
            )
            // The lunar paint is chosen in order: today first, then current-month days, where a
            // non-empty solarTerm switches to the solar-term paint, then days of other months.
            canvas.drawText(
                calendar.lunar,
                cx.toFloat(),
                mTextBaseLine + y + mItemHeight / 10,
                if (calendar.isCurrentDay) mCurDayLunarTextPaint else if (calendar.isCurrentMonth) if (TextUtils.isEmpty(
                        calendar.solarTerm
                    )
                ) mCurMonthLunarTextPaint else mSolarTermTextPaint else mOtherMonthLunarTextPaint
            )
        }
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp值
     * @return px值
     */
    private fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 7 dp at density 2.75
        // gives 19.25 + 0.5 = 19.75, truncated to 19.
        return (dpValue * scale + 0.5f).toInt()
    }


}
