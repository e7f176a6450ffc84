// Stand-in for AndroidAutoSize (me.jessyan.autosize): a small working replacement with only the members this app calls.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Rescales DisplayMetrics so that the screen width (or height) equals the design size in dp. */
public final class AutoSizeCompat {
    /** Global design width in dp, used when no per-call size is given. */
    public static final float DESIGN_WIDTH_IN_DP = 375f;

    private AutoSizeCompat() {}

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, DESIGN_WIDTH_IN_DP, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        int px = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        if (px <= 0) return;
        float fontRatio = dm.density > 0 ? dm.scaledDensity / dm.density : 1f;
        float density = px / sizeInDp;
        dm.density = density;
        dm.scaledDensity = density * fontRatio;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
