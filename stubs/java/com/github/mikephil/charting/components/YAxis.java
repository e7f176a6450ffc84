// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

/** A y axis on the left or right side. */
public class YAxis extends AxisBase {
    private final AxisDependency dependency;

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
}
