// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** Draws each entry as a bar of BarData.barWidth x units centred on its x. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, drawValueAboveBar = true, highlightFullBar;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }

    /**
     * Always pads the x range by half a bar, which MPAndroidChart does only after
     * setFitBars(true).
     */
    @Override
    protected float xPadding() { return mData.getBarWidth() / 2f; }

    @Override
    protected float tapTolerance() { return mData.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(content.top, Math.min(content.bottom, mTrans.pixelY(0f)));
        Entry selected = highlightedEntry();
        List<IDataSet> sets = dataSets();
        for (int s = 0; s < sets.size(); s++) {
            DataSet<?> ds = (DataSet<?>) sets.get(s);
            List<GradientColor> gradients = ds instanceof BarDataSet ? ((BarDataSet) ds).getGradientColors() : null;
            List<? extends Entry> values = ds.getValues();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float l = mTrans.pixelX(e.getX() - half), r = mTrans.pixelX(e.getX() + half);
                float top = mTrans.pixelY(e.getY() * mPhaseY);
                if (r < content.left || l > content.right) continue;
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, content.top, r, content.bottom, mPaint);
                }
                RectF bar = new RectF(l, Math.min(top, base), r, Math.max(top, base));
                if (gradients != null && !gradients.isEmpty()) {
                    GradientColor g = gradients.get(i % gradients.size());
                    mPaint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    mPaint.setColor(ds.getColor(i));
                }
                canvas.drawRect(bar, mPaint);
                mPaint.setShader(null);
                if (e == selected && mHighlight.getDataSetIndex() == s) {
                    mPaint.setColor(ds.getHighLightColor());
                    mPaint.setAlpha(120);
                    // Full-bar highlight here fills the whole plot height; in MPAndroidChart this
                    // flag highlights the whole stack of a stacked bar.
                    canvas.drawRect(highlightFullBar ? new RectF(l, content.top, r, content.bottom) : bar, mPaint);
                    mPaint.setAlpha(255);
                }
                if (ds.isDrawValuesEnabled()) {
                    // Placement always starts from the bar's top, whatever the value's sign;
                    // MPAndroidChart flips the offsets for negative values.
                    float ty = drawValueAboveBar ? bar.top - mGap : bar.top + ds.getValueTextSize() + mGap;
                    drawValue(canvas, ds, e.getY(), (l + r) / 2f, ty);
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
