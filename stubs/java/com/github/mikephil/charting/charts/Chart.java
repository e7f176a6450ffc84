// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A view that keeps chart data and draws it in onDraw, or the no-data text when there is none. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    protected boolean mTouchEnabled = true;
    protected boolean mDrawMarkers = true;
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    /**
     * The description and the legend are only kept as settings, and this stub draws neither,
     * unlike MPAndroidChart.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    /**
     * The flag is only stored, and this stub writes no log output, unlike MPAndroidChart, which
     * logs while it is on.
     */
    private boolean logEnabled;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) data.notifyDataChanged();
        notifyDataSetChanged();
    }

    /** Re-reads the data after it changed and redraws. */
    public void notifyDataSetChanged() {
        // This only redraws, whereas MPAndroidChart also recalculates axis ranges and offsets
        // here.
        invalidate();
    }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public Description getDescription() { return description; }

    public void setDescription(Description d) { description = d; }

    public Legend getLegend() { return legend; }

    public void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    public MarkerView getMarker() { return mMarker; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    public XAxis getXAxis() { return mXAxis; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** Selects the given values (only the first is kept); null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the values from the bottom over durationMillis (skipped when animators are off). */
    public void animateY(int durationMillis, Easing easing) {
        if (!ValueAnimator.areAnimatorsEnabled()) return;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.setInterpolator(easing);
        a.addUpdateListener(v -> {
            mPhaseY = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Selects (or with null, clears) a value and tells the listener. */
    protected void select(Entry e, Highlight h) {
        mHighlight = h;
        if (mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Here, data with no entries also shows the no-data text, while MPAndroidChart shows it
        // only when the data is null.
        if (!hasData()) {
            mTextPaint.setColor(noDataTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);
}
