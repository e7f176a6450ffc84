package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Made for a form screen: its window keeps the soft keyboard hidden on entry and resizes when it opens.
 */
class KeyBoardUtil(activity: Activity) {

    init {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    companion object {
        fun hideSoftInput(context: Context?, view: View?) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        }
    }
}
