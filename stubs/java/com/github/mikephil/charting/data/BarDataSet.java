// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private List<GradientColor> gradientColors;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public List<GradientColor> getGradientColors() { return gradientColors; }

    /** When set, bars are painted with these gradients (repeating) instead of the plain colours. */
    public void setGradientColors(List<GradientColor> gradientColors) { this.gradientColors = gradientColors; }
}
