package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup

/** Screen size, installed apps, margins and the activity behind a context. */
object DeviceUtil {

    /** The activity a context is or wraps, else null. */
    fun getActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    fun hasInstallApp(context: Context, packageName: String) = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Sets the view's margins (px) if its layout params carry margins. */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            it.marginStart = left
            it.marginEnd = right
            view.requestLayout()
        }
    }

    @JvmName("setViewMargins")
    fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) = setMargins(this, left, top, right, bottom)
}
