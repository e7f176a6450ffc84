// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/** Draws its data sets as lines (the base class drawing). */
public class LineChart extends BarLineChartBase<ChartData<?>> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
