// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart legend; this app only disables it, so none is drawn. */
public class Legend extends ComponentBase {
}
