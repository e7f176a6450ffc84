// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting): a small working replacement with only the members this app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/** Text measuring and unit helpers. */
public final class Utils {
    private Utils() {}

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static FSize calcTextSize(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return FSize.getInstance(r.width(), r.height());
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** The bounding box of a width x height rectangle rotated by degrees. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double rad = Math.toRadians(degrees);
        double c = Math.abs(Math.cos(rad)), s = Math.abs(Math.sin(rad));
        return FSize.getInstance((float) (width * c + height * s), (float) (width * s + height * c));
    }
}
