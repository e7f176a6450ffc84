// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Axis settings plus the label positions computed for a value range. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true, drawGridLines = true, drawLabels = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float[] gridDash;
    private Float axisMinimum, axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter;
    public float[] mEntries = new float[0];

    public void setDrawAxisLine(boolean v) { drawAxisLine = v; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean v) { drawGridLines = v; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawLabels(boolean v) { drawLabels = v; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public float getGranularity() { return granularity; }

    /** Smallest step between labels; turns granularity on. */
    public void setGranularity(float g) {
        granularity = g;
        granularityEnabled = true;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** {line, space, phase} or null for solid grid lines. */
    public float[] getGridDash() { return gridDash; }

    /**
     * Without a custom minimum this gives 0, while MPAndroidChart returns the minimum computed
     * from the data.
     */
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public void resetAxisMaximum() { axisMaximum = null; }

    public boolean isAxisMinCustom() { return axisMinimum != null; }

    public boolean isAxisMaxCustom() { return axisMaximum != null; }

    /** count is kept within 2..25; force places exactly count labels. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public ValueFormatter getValueFormatter() { return valueFormatter == null ? ValueFormatter.DEFAULT : valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public String getFormattedLabel(int index) {
        return index < mEntries.length ? getValueFormatter().getAxisLabel(mEntries[index], this) : "";
    }

    /** Fills mEntries with label positions between min and max on a rounded step. */
    public void computeEntries(float min, float max) {
        double range = max - min;
        if (range <= 0 || Double.isNaN(range)) {
            mEntries = new float[]{min};
            return;
        }
        if (forceLabels) {
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mEntries[i] = (float) (min + range / (labelCount - 1) * i);
            return;
        }
        double raw = range / labelCount;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        // Any leading digit from 1 to 9 can result, while MPAndroidChart turns a digit above 5
        // into the next power of ten. For example, range 42 with 6 labels gives raw 7, magnitude 1
        // and step 7 here (0, 7, 14 and so on), but step 10 there.
        double step = Math.max(1, Math.round(raw / mag)) * mag;
        if (granularityEnabled && step < granularity) step = granularity;
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) list.add((float) v);
        mEntries = new float[list.size()];
        for (int i = 0; i < mEntries.length; i++) mEntries[i] = list.get(i);
    }
}
