// Stand-in for CalendarView (com.haibin.calendarview): a small working replacement with only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * One month as a 7 x 6 grid of days (weeks start on Sunday). Subclasses draw the cells through the
 * onDraw* hooks with the protected paints and sizes; a tap on a day of this month selects it.
 */
public class MonthView extends View {
    protected final Paint mCurMonthTextPaint = paint(Color.rgb(51, 51, 51), 16);
    protected final Paint mOtherMonthTextPaint = paint(Color.rgb(204, 204, 204), 16);
    protected final Paint mCurMonthLunarTextPaint = paint(Color.rgb(153, 153, 153), 10);
    protected final Paint mOtherMonthLunarTextPaint = paint(Color.rgb(221, 221, 221), 10);
    protected final Paint mCurDayTextPaint = paint(Color.rgb(255, 69, 58), 16);
    protected final Paint mCurDayLunarTextPaint = paint(Color.rgb(255, 69, 58), 10);
    protected final Paint mSchemeTextPaint = paint(Color.rgb(51, 51, 51), 16);
    protected final Paint mSchemeLunarTextPaint = paint(Color.rgb(153, 153, 153), 10);
    protected final Paint mSelectTextPaint = paint(Color.WHITE, 16);
    protected final Paint mSelectedLunarTextPaint = paint(Color.WHITE, 10);
    protected final Paint mSelectedPaint = paint(Color.rgb(33, 150, 243), 0);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    private CalendarView parent;
    private final Calendar[] cells = new Calendar[42];

    public MonthView(Context context) {
        super(context);
    }

    private Paint paint(int color, float sp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    /** Shows the given month (1..12) of the calendar view. */
    void setup(CalendarView parent, int year, int month) {
        this.parent = parent;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < cells.length; i++) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.getYear() == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
            cells[i] = day;
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    protected boolean isSelected(Calendar calendar) {
        return parent != null && parent.isInRange(calendar);
    }

    /** Runs before drawing, once the cell sizes are known. */
    protected void onPreviewHook() {}

    /** Draws the selected background; true lets onDrawScheme run too. */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // In the library, MonthView declares onDrawSelected, onDrawScheme and onDrawText abstract,
        // so a subclass must draw the cells. This stub draws a filled circle and the day number
        // itself.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.45f, mSelectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {}

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint p = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells[0] == null) return;
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
        onPreviewHook();
        for (int i = 0; i < cells.length; i++) {
            Calendar c = cells[i];
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            // hasScheme is always false here, because this stub's Calendar keeps its scheme empty
            // and has no setter, so onDrawScheme never runs. In the library, schemes come from the
            // map passed to CalendarView.setSchemeDate.
            boolean hasScheme = !TextUtils.isEmpty(c.getScheme()), selected = isSelected(c);
            if (selected) {
                if (onDrawSelected(canvas, c, x, y, hasScheme) && hasScheme) onDrawScheme(canvas, c, x, y);
            } else if (hasScheme) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = (int) (event.getX() / mItemWidth), row = (int) (event.getY() / mItemHeight);
            int i = row * 7 + col;
            if (col < 7 && i >= 0 && i < cells.length && cells[i] != null && cells[i].isCurrentMonth() && parent != null) {
                parent.onDayClick(cells[i]);
                performClick();
            }
        }
        return true;
    }
}
