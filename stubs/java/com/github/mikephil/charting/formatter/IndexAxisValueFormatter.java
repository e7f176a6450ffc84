// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Labels x positions 0, 1, 2... with the given strings; other positions get "". */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return i >= 0 && i < values.size() && Math.abs(value - i) < 0.01f ? values.get(i) : "";
    }
}
