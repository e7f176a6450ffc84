package com.zenvevel.quality.mvp.ui.activity

import android.widget.TextView

/** The trimmed text of a field, as the screens of this module read it. */
internal val TextView.string: String get() = text.toString().trim()
