/*
 * Measures x-axis labels for slanted display from one fixed sample string instead of the axis's
 * real entries, so every label gets the same width and rotated box. computeSize is the only
 * override, and the constructor just forwards to XAxisRenderer.
 */
package com.zenvevel.common.widget.chart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * @describe 斜边 标签
 */
public class SlopeXAxisRenderer extends XAxisRenderer {

    public SlopeXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        super(viewPortHandler, xAxis, transformer);
    }

    @Override
    protected void computeSize() {
        // The base measurement runs first, and the label sizes it stores on the axis are then
        // overwritten by the values below.
        super.computeSize();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

        // Label size is measured from a fixed date-shaped sample instead of the actual labels
        String longest = "2019-12-39";

        FSize labelSize = Utils.calcTextSize(mAxisLabelPaint, longest);
        float labelWidth = labelSize.width;
        float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        // At 0 degrees the rotated box equals the plain one, and at 90 degrees width and height
        // swap.
        FSize labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(labelWidth, labelHeight, mXAxis.getLabelRotationAngle());
        mXAxis.mLabelWidth = Math.round(labelWidth);
        mXAxis.mLabelHeight = Math.round(labelHeight);
        mXAxis.mLabelRotatedWidth = Math.round(labelRotatedSize.width);
        mXAxis.mLabelRotatedHeight = Math.round(labelRotatedSize.height);
        // Both sizes come from the library's object pool and go back to it once their values are
        // copied into the axis fields.
        FSize.recycleInstance(labelRotatedSize);
        FSize.recycleInstance(labelSize);
    }
}
