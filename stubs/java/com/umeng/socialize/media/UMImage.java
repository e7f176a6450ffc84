// Stand-in for Umeng Share (com.umeng.socialize): a plain replacement; no share service is available, so sharing reports an error.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image (from a drawable resource) to share. */
public class UMImage {
    private final int resId;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() { return resId; }

    public Bitmap.CompressFormat getCompressFormat() { return compressFormat; }

    public void setCompressFormat(Bitmap.CompressFormat format) { compressFormat = format; }
}
