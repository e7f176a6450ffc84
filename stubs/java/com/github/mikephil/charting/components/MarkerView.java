// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A layout drawn by the chart at the selected value; subclasses fill it in refreshContent. */
public class MarkerView extends RelativeLayout {
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(Chart<?> chart) { chartView = chart; }

    public Chart<?> getChartView() { return chartView; }

    public MPPointF getOffset() { return new MPPointF(0f, 0f); }

    /** Called with the selected entry; subclasses set their texts then call super to re-measure. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker with its offset applied to (posX, posY), kept inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffset();
        float x = posX + o.x, y = posY + o.y;
        View c = chartView;
        if (c != null) {
            x = Math.max(0, Math.min(x, c.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, c.getHeight() - getHeight()));
        }
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
