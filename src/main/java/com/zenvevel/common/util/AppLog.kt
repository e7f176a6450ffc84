package com.zenvevel.common.util

import android.util.Log

/** The app's log, under one tag. */
object AppLog {
    private const val TAG = "jianli"

    fun e(msg: String?) {
        Log.e(TAG, msg.defaultValue())
    }
}
