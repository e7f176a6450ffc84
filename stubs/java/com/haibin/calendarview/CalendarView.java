// Stand-in for CalendarView (com.haibin.calendarview): a small working replacement with only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A week bar over a pager of months (page 0 = January 1971, last = December 2055) that selects a
 * range of days: the first tap sets the start, the next tap on or after it sets the end.
 * XML attributes read by name: month_view (MonthView class name), min_select_range.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1971, MAX_YEAR = 2055;
    private final ViewPager pager;
    private String monthViewClass;
    private int minSelectRange = -1;
    private final Calendar selectedCalendar = new Calendar();
    private Calendar rangeStart, rangeEnd;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("month_view".equals(name)) monthViewClass = attrs.getAttributeValue(i);
            else if ("min_select_range".equals(name)) minSelectRange = attrs.getAttributeIntValue(i, -1);
        }
        LinearLayout weekBar = new LinearLayout(context);
        for (String d : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(d);
            tv.setGravity(Gravity.CENTER);
            weekBar.addView(tv, new LayoutParams(0, dp(40), 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return (MAX_YEAR - MIN_YEAR + 1) * 12; }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView v = newMonthView();
                v.setup(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthChangeListener != null) monthChangeListener.onMonthChange(MIN_YEAR + position / 12, position % 12 + 1);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56) * 6));
        java.util.Calendar now = java.util.Calendar.getInstance();
        selectedCalendar.setYear(now.get(java.util.Calendar.YEAR));
        selectedCalendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        selectedCalendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        pager.setCurrentItem((selectedCalendar.getYear() - MIN_YEAR) * 12 + selectedCalendar.getMonth() - 1, false);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private MonthView newMonthView() {
        if (monthViewClass != null) {
            try {
                return (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("month_view " + monthViewClass + " cannot be created", e);
            }
        }
        return new MonthView(getContext());
    }

    void onDayClick(Calendar day) {
        // Every tap is handled as a range selection, and minSelectRange is stored but never
        // checked, so a range of any length is accepted. The library selects ranges only in its
        // range select mode, and there it rejects a range shorter than min_select_range and
        // reports it through its out-of-range listener.
        if (rangeStart == null || rangeEnd != null || day.key() < rangeStart.key()) {
            rangeStart = day;
            rangeEnd = null;
        } else {
            rangeEnd = day;
        }
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).invalidate();
    }

    boolean isInRange(Calendar day) {
        if (rangeStart == null) return false;
        int k = day.key();
        return rangeEnd == null ? k == rangeStart.key() : k >= rangeStart.key() && k <= rangeEnd.key();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { monthChangeListener = listener; }

    public Calendar getSelectedCalendar() { return selectedCalendar; }

    public ViewPager getMonthViewPager() { return pager; }

    public int getMinSelectRange() { return minSelectRange; }

    /** Every day from the range start to its end, or null while no complete range is chosen. */
    public List<Calendar> getSelectCalendarRange() {
        if (rangeStart == null || rangeEnd == null) return null;
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(rangeStart.getYear(), rangeStart.getMonth() - 1, rangeStart.getDay());
        while (true) {
            Calendar d = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            if (d.key() > rangeEnd.key()) break;
            days.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
