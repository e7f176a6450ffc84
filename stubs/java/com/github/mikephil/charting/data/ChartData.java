// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart with their x/y extremes. */
public class ChartData<T extends IDataSet> {
    protected final List<T> mDataSets;
    private float xMin, xMax, yMin, yMax;
    private int entryCount;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) { return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null; }

    public List<T> getDataSets() { return mDataSets; }

    /** Recomputes the extremes after the entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        entryCount = 0;
        for (T set : mDataSets) {
            for (Entry e : set.getValues()) {
                entryCount++;
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (entryCount == 0) xMin = xMax = yMin = yMax = 0f;
    }

    public int getEntryCount() { return entryCount; }

    public float getXMin() { return xMin; }

    public float getXMax() { return xMax; }

    public float getYMin() { return yMin; }

    public float getYMax() { return yMax; }
}
