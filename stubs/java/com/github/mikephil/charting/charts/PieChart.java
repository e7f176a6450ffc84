// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Draws slices clockwise from the top, an optional hole, and the slice values. */
public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawHole = true, usePercentValues, drawEntryLabels = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public float getHoleRadius() { return holeRadius; }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getTransparentCircleRadius() { return transparentCircleRadius; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    private float total() {
        float t = 0;
        PieDataSet ds = mData == null ? null : mData.getDataSet();
        if (ds != null) for (PieEntry e : ds.getValues()) t += Math.abs(e.getValue());
        return t;
    }

    /** A pie whose values are all zero counts as empty. */
    @Override
    protected boolean hasData() { return super.hasData() && total() > 0; }

    /**
     * Here no slice is picked by touch or drawn highlighted, while MPAndroidChart's pie selects
     * the tapped slice.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet ds = mData.getDataSet();
        List<PieEntry> values = ds.getValues();
        float total = total(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f - Utils.convertDpToPixel(4f);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float[] mids = new float[values.size()];
        float angle = 270f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = Math.abs(values.get(i).getValue()) / total * 360f * mPhaseY;
            paint.setColor(ds.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            mids[i] = sweep > 0 ? angle + sweep / 2f : Float.NaN;
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        float textR = drawHole ? r * (1f + holeRadius / 100f) / 2f : r * 0.6f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ds.getValueTextSize());
        paint.setColor(ds.getValueTextColor());
        for (int i = 0; i < values.size(); i++) {
            if (Float.isNaN(mids[i])) continue;
            PieEntry e = values.get(i);
            double rad = Math.toRadians(mids[i]);
            float x = cx + (float) (textR * Math.cos(rad)), y = cy + (float) (textR * Math.sin(rad));
            if (ds.isDrawValuesEnabled())
                canvas.drawText(ds.format(usePercentValues ? e.getValue() / total * 100f : e.getValue()), x, y, paint);
            // Entry labels reuse the data set's value text colour and size, where MPAndroidChart
            // draws them with their own paint, white and 13 dp by default.
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty())
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
        }
    }
}
