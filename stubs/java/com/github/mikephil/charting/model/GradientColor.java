// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.model;

/** A vertical gradient from startColor (top) to endColor (bottom). */
public class GradientColor {
    private final int startColor, endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() { return startColor; }

    public int getEndColor() { return endColor; }
}
