/*
 * Wraps Glide with fixed request options for loading images into ImageViews. Every overload except
 * displayGif builds its options through getOption, which caches with DiskCacheStrategy.ALL,
 * disables animation and sets a placeholder and error drawable unless holder is 0. The two Int
 * overloads differ only by argument order: an Int after target is a placeholder resource, and an
 * Int before target is a blur value for BlurTransform.
 */
package com.zenvevel.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenvevel.common.R
import com.zenvevel.common.util.GlideTransform.BlurTransform

class GlideUtil {
    companion object {
        fun <T : ImageView> display(
            context: Context,
            url: Any,
            target: T
        ) {
            // dontTransform skips Glide's default scaling transformations, so the image is
            // delivered as decoded.
            Glide.with(context).load(url).apply(getOption(R.drawable.default_picture, DiskCacheStrategy.ALL).dontTransform()).into(target)
        }

        /**
         * 加载图片
         */
        fun <T : ImageView> display(
            context: Context,
            url: Any,
            target: T,
            holder: Int
        ) {
            // Pass 0 as holder to show nothing while loading or on error.
            Glide.with(context).load(url).apply(getOption(holder, DiskCacheStrategy.ALL).dontTransform())
                .into(target)
        }

        /**
         * 加载图片
         */
        fun <T : ImageView> display(
            context: Context,
            url: Any,
            blur: Int,
            target: T
        ) {
            Glide.with(context).load(url)
                .apply(getOption(R.drawable.default_picture, DiskCacheStrategy.ALL).transform(BlurTransform(blur))).into(target)
        }

        /**
         * 加载Gif
         */
        fun <T : ImageView> displayGif(
            context: Context,
            url: Any,
            target: T
        ) {
            // No options are applied, so there is no placeholder and Glide's default caching and
            // animation are used.
            Glide.with(context).load(url).into(target)
        }

        private fun getOption(
            holder: Int,
            diskCacheStrategy: DiskCacheStrategy
        ): RequestOptions {
            // Resource id 0 is not a valid drawable, so it is treated as "no placeholder" instead
            // of being passed to placeholder and error.
            return if (holder == 0) {
                RequestOptions.diskCacheStrategyOf(diskCacheStrategy).dontAnimate()
            } else {
                RequestOptions.diskCacheStrategyOf(diskCacheStrategy).placeholder(holder)
                    .error(holder).dontAnimate()
            }
        }
    }
}
