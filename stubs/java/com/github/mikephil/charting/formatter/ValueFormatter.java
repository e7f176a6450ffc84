// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/** Turns values into label text; subclasses override what they need. */
public abstract class ValueFormatter {
    public static final ValueFormatter DEFAULT = new ValueFormatter() {};

    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
