// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

/** The x axis; the renderer stores its measured label sizes here. */
public class XAxis extends AxisBase {
    public int mLabelWidth = 1, mLabelHeight = 1, mLabelRotatedWidth = 1, mLabelRotatedHeight = 1;
    private float labelRotationAngle;
    private XAxisPosition position = XAxisPosition.TOP;

    public enum XAxisPosition { TOP, BOTTOM }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }
}
