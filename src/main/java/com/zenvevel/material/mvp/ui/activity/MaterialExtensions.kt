package com.zenvevel.material.mvp.ui.activity

import android.widget.EditText
import android.widget.TextView

/** The trimmed text of a field. */
internal val TextView.string: String get() = text.toString().trim()

/** The number typed in a field, 0 when it is blank or not a number. */
internal val EditText.double: Double get() = string.toDoubleOrNull() ?: 0.0
