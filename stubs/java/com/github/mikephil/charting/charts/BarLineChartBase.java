// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A chart with x and left/right y axes: grid, axis labels, borders, horizontal drag when zoomed by the
 * viewport matrix, and tap-to-select. The data is drawn as lines here; BarChart draws bars.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mTrans = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTrans);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mGap = Utils.convertDpToPixel(4f);
    /**
     * The scale and pinch flags are only stored and no zoom gesture is handled, while
     * MPAndroidChart zooms by pinch and double tap when they allow it.
     */
    private boolean drawBorders, drawGridBackground, scaleXEnabled = true, scaleYEnabled = true, pinchZoom, dragEnabled = true;
    private float borderWidth = Utils.convertDpToPixel(1f);
    private int borderColor = Color.BLACK;
    private float downX, lastX;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }

    /** Both axes share one value-to-pixel mapping (the left axis range). */
    public Transformer getTransformer(YAxis.AxisDependency dependency) { return mTrans; }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    /** Width in dp. */
    public void setBorderWidth(float width) { borderWidth = Utils.convertDpToPixel(width); }

    public void setBorderColor(int color) { borderColor = color; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public boolean isScaleEnabled() { return scaleXEnabled || scaleYEnabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = scaleYEnabled = enabled; }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    /** Extra x range on both sides (half a bar for bar charts). */
    protected float xPadding() { return 0f; }

    @SuppressWarnings("unchecked")
    protected List<IDataSet> dataSets() { return (List<IDataSet>) mData.getDataSets(); }

    @Override
    protected void drawChart(Canvas canvas) {
        // Only the left axis is drawn and sets the y range; the right axis is never drawn here,
        // though MPAndroidChart draws it by default with its own range.
        YAxis y = mAxisLeft;
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - xPadding();
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + xPadding();
        // With no custom limits the range is widened to include zero and gets 10% headroom only on
        // top, e.g. data 20 to 80 gives 0 to 88; MPAndroidChart adds 10% space at both ends of the
        // data range and does not force zero.
        float yMin = y.isAxisMinCustom() ? y.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = y.isAxisMaxCustom() ? y.getAxisMaximum() : mData.getYMax() + (mData.getYMax() - yMin) * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        y.computeEntries(yMin, yMax);
        mXAxisRenderer.computeAxis(xMin, xMax);

        mPaint.setTextSize(y.getTextSize());
        float left = mGap, top = mGap + Utils.convertDpToPixel(14f), right = mGap, bottom = mGap;
        if (y.isEnabled() && y.isDrawLabelsEnabled()) {
            float w = 0;
            for (int i = 0; i < y.mEntries.length; i++) w = Math.max(w, mPaint.measureText(y.getFormattedLabel(i)));
            left += w + mGap;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.mLabelRotatedHeight + 2 * mGap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += h; else top += h;
        }
        RectF content = new RectF(left, top, getWidth() - right, getHeight() - bottom);
        mTrans.prepare(content, xMin, xMax, yMin, yMax);

        mPaint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStrokeWidth(Utils.convertDpToPixel(0.7f));
        for (int i = 0; i < y.mEntries.length; i++) {
            float py = mTrans.pixelY(y.mEntries[i]);
            if (y.isEnabled() && y.isDrawGridLinesEnabled()) {
                float[] dash = y.getGridDash();
                mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                mPaint.setColor(Color.GRAY);
                mPaint.setStyle(Paint.Style.STROKE);
                Path p = new Path();
                p.moveTo(content.left, py);
                p.lineTo(content.right, py);
                canvas.drawPath(p, mPaint);
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
            }
            if (y.isEnabled() && y.isDrawLabelsEnabled()) {
                mPaint.setColor(y.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(y.getFormattedLabel(i), content.left - mGap, py + y.getTextSize() / 3f, mPaint);
            }
        }
        // Grid and axis lines are always gray here; MPAndroidChart draws them in each axis's own
        // grid and axis-line colours.
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : mXAxis.mEntries) {
                float px = mTrans.pixelX(v);
                if (px >= content.left && px <= content.right) canvas.drawLine(px, content.top, px, content.bottom, mPaint);
            }
        }
        if (y.isEnabled() && y.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float ly = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, ly, content.right, ly, mPaint);
        }

        int save = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawData(canvas, content);
        canvas.restoreToCount(save);

        if (drawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            mPaint.setColor(borderColor);
            canvas.drawRect(content, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mXAxis.isEnabled()) mXAxisRenderer.renderAxisLabels(canvas);

        Entry e = highlightedEntry();
        if (mDrawMarkers && mMarker != null && e != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, mTrans.pixelX(e.getX()), mTrans.pixelY(e.getY() * mPhaseY));
        }
    }

    /** Draws each data set as a polyline with its values. */
    protected void drawData(Canvas canvas, RectF content) {
        for (IDataSet set : dataSets()) {
            DataSet<?> ds = (DataSet<?>) set;
            Path path = new Path();
            List<? extends Entry> values = ds.getValues();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float px = mTrans.pixelX(e.getX()), py = mTrans.pixelY(e.getY() * mPhaseY);
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
                if (ds.isDrawValuesEnabled()) drawValue(canvas, ds, e.getY(), px, py - mGap);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            // The stroke is fixed at 1.5dp in the set's first colour; MPAndroidChart's line
            // renderer uses the data set's line width.
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
            mPaint.setColor(ds.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    protected void drawValue(Canvas canvas, DataSet<?> ds, float value, float x, float y) {
        mPaint.setTextSize(ds.getValueTextSize());
        mPaint.setColor(ds.getValueTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(ds.format(value), x, y, mPaint);
    }

    /** The entry the current highlight points at, if its data set allows highlighting. */
    protected Entry highlightedEntry() {
        if (mHighlight == null || mData == null) return null;
        IDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (!(set instanceof DataSet) || !((DataSet<?>) set).isHighlightEnabled()) return null;
        for (Entry e : set.getValues()) if (e.getX() == mHighlight.getX()) return e;
        return null;
    }

    /** Half-width, in x units, within which a tap selects an entry. */
    protected float tapTolerance() { return 0.5f; }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || !hasData()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && mViewPortHandler.getScaleX() > 1f) {
                    mViewPortHandler.translateX(ev.getX() - lastX, mTrans.getContentRect().width());
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    onTap(mTrans.valueX(ev.getX()));
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * The first entry within the tolerance wins, scanning sets and entries in order, rather than
     * the closest entry as in MPAndroidChart.
     */
    private void onTap(float x) {
        List<IDataSet> sets = dataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                if (Math.abs(e.getX() - x) <= tapTolerance()) {
                    select(e, new Highlight(e.getX(), e.getY(), s));
                    return;
                }
            }
        }
        select(null, null);
    }
}
