package com.zenvevel.safe.mvp.ui.activity

import android.widget.TextView

/** The trimmed text of a field. */
internal val TextView.string: String get() = text.toString().trim()
