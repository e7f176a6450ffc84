// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Computes x label positions and sizes, and draws the labels under the content area. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void computeAxis(float min, float max) {
        mXAxis.computeEntries(min, max);
        computeSize();
    }

    /** Sets the axis label sizes from the widest label. */
    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String longest = "";
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            String s = mXAxis.getFormattedLabel(i);
            if (s.length() > longest.length()) longest = s;
        }
        FSize size = Utils.calcTextSize(mAxisLabelPaint, longest.isEmpty() ? "Q" : longest);
        FSize rotated = Utils.getSizeOfRotatedRectangleByDegrees(size.width, size.height, mXAxis.getLabelRotationAngle());
        mXAxis.mLabelWidth = Math.round(size.width);
        mXAxis.mLabelHeight = Math.round(size.height);
        mXAxis.mLabelRotatedWidth = Math.round(rotated.width);
        mXAxis.mLabelRotatedHeight = Math.round(rotated.height);
    }

    /** Draws the labels below (or above) the content rect; rotated labels hang from their position. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        RectF content = mTrans.getContentRect();
        float angle = mXAxis.getLabelRotationAngle(), gap = Utils.convertDpToPixel(4f);
        // Only BOTTOM puts the labels under the content rect; every other position draws them
        // above it. MPAndroidChart instead draws labels on both sides for BOTH_SIDED and inside
        // the content rect for TOP_INSIDE and BOTTOM_INSIDE.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom + gap + mXAxis.mLabelHeight : content.top - gap;
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = mTrans.pixelX(mXAxis.mEntries[i]);
            if (x < content.left - 1 || x > content.right + 1) continue;
            String label = mXAxis.getFormattedLabel(i);
            if (angle == 0f) {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(label, x, y, mAxisLabelPaint);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                int save = c.save();
                c.rotate(angle, x, y);
                c.drawText(label, x, y, mAxisLabelPaint);
                c.restoreToCount(save);
            }
        }
    }
}
