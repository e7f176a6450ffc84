/*
 * Defines one Glide transformation whose output depends only on blur. That is why its disk cache
 * key, equals and hashCode all include blur, letting Glide tell different strengths apart.
 */
package com.zenvevel.common.util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Glide transformations of the app. */
object GlideTransform {

    /** Blurs a picture: shrinks it blur times and enlarges it again with filtering. */
    class BlurTransform(private val blur: Int) : BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Example: a 400x300 picture with blur 4 shrinks to 100x75 and is scaled back to
            // 400x300. A blur of 0 or 1 gives a same-size copy; each side is kept at least 1
            // pixel.
            val factor = blur.coerceAtLeast(1)
            val small = Bitmap.createScaledBitmap(toTransform, (toTransform.width / factor).coerceAtLeast(1),
                (toTransform.height / factor).coerceAtLeast(1), true)
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        /**
         * A key that differs per blur keeps cached results of different strengths from being
         * mixed.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update("BlurTransform$blur".toByteArray())

        override fun equals(other: Any?) = other is BlurTransform && other.blur == blur

        override fun hashCode() = "BlurTransform".hashCode() * 31 + blur
    }
}
