// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A labelled list of entries with its drawing style. */
public class DataSet<T extends Entry> implements IDataSet {
    private List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private ValueFormatter valueFormatter;
    private float valueTextSize = Utils.convertDpToPixel(12f);
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override
    public List<T> getValues() { return values; }

    public void setValues(List<T> values) { this.values = values == null ? new ArrayList<>() : values; }

    public String getLabel() { return label; }

    public int getEntryCount() { return values.size(); }

    public List<Integer> getColors() { return colors; }

    /**
     * An empty or null list makes getColor give gray here, where MPAndroidChart's modulo would
     * fail.
     */
    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour for entry index i (colours repeat). */
    public int getColor(int i) { return colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()); }

    /**
     * This stays null until a formatter is set, while MPAndroidChart then returns its default
     * formatter; format below falls back on its own.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public float getValueTextSize() { return valueTextSize; }

    /** Size in dp. */
    public void setValueTextSize(float size) { valueTextSize = Utils.convertDpToPixel(size); }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }

    /** The formatted text for value v. */
    public String format(float v) { return (valueFormatter != null ? valueFormatter : ValueFormatter.DEFAULT).getFormattedValue(v); }
}
