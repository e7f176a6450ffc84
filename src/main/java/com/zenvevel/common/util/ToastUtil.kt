/*
 * Shows toasts through the application context, skipping a null context or text; the resource
 * overload resolves its string first.
 */
package com.zenvevel.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {

    fun show(context: Context?, msg: String?) {
        if (context == null || msg == null) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun show(context: Context?, @StringRes msg: Int) {
        // getString needs a context, so a null one returns before it.
        context ?: return
        show(context, context.getString(msg))
    }

    /** An error, shown longer. */
    fun errorShow(context: Context, msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
    }
}
