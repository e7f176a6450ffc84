// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.utils;

/** A width/height pair. */
public class FSize {
    public float width, height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    /** No pool is kept, so there is nothing to return. */
    public static void recycleInstance(FSize size) {}
}
