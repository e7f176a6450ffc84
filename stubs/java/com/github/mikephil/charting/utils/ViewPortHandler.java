// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Holds the zoom/drag matrix of a chart: x scale (at least 1) and x translation. */
public class ViewPortHandler {
    private final Matrix matrix = new Matrix();
    private final float[] v = new float[9];

    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        matrix.getValues(v);
        if (v[Matrix.MSCALE_X] < 1f) matrix.setScale(1f, v[Matrix.MSCALE_Y]);
        if (invalidate) chart.invalidate();
    }

    public float getScaleX() {
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float getTransX() {
        matrix.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /** Moves the view by dx pixels, keeping a content of width w (unscaled) in view. */
    public void translateX(float dx, float w) {
        float min = -(getScaleX() - 1f) * w;
        float t = Math.max(min, Math.min(0f, getTransX() + dx));
        matrix.postTranslate(t - getTransX(), 0f);
    }
}
