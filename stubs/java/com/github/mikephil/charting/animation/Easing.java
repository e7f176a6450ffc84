// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public enum Easing implements TimeInterpolator {
    Linear, EaseInOutQuad;

    @Override
    public float getInterpolation(float t) {
        if (this == Linear) return t;
        return t < 0.5f ? 2 * t * t : 1 - (-2 * t + 2) * (-2 * t + 2) / 2;
    }
}
