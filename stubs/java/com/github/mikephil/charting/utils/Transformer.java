// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels for the current content rect, value ranges and viewport. */
public class Transformer {
    private final ViewPortHandler viewPort;
    private final RectF content = new RectF();
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    public void prepare(RectF content, float xMin, float xMax, float yMin, float yMax) {
        this.content.set(content);
        this.xMin = xMin;
        this.xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public RectF getContentRect() { return content; }

    public float pixelX(float x) {
        return content.left + viewPort.getTransX() + (x - xMin) / xRange * content.width() * viewPort.getScaleX();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) / yRange * content.height();
    }

    public float valueX(float px) {
        return xMin + (px - content.left - viewPort.getTransX()) / (content.width() * viewPort.getScaleX()) * xRange;
    }
}
