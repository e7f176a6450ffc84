// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/** Common settings of chart parts: enabled flag and text style (size kept in pixels). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = Utils.convertDpToPixel(10f);
    private Typeface typeface;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }

    public float getTextSize() { return textSize; }

    /** Size in dp. */
    public void setTextSize(float size) { textSize = Utils.convertDpToPixel(size); }

    public Typeface getTypeface() { return typeface; }
}
