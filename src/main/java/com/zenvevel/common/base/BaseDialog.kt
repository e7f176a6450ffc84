/*
 * Base for untitled dialog fragments with a transparent window background. The window setup runs
 * on every onStart, once the dialog exists.
 */
package com.zenvevel.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment without a title: shows getLayout(), calls init() with it, and lets subclasses
 * shape the window (setWindow, full width by default) and its animation (setAnimal, none by default).
 */
abstract class BaseDialog : DialogFragment() {

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun init(view: View, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it has no effect; a theme
        // of 0 keeps the default.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // Lets only the layout's own background show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The attributes are read, changed by setWindow, then assigned back, because the window
        // applies them only on assignment.
        val params = window.attributes
        setWindow(params)
        window.attributes = params
        // 0 means no animation style, so the window keeps its default.
        if (setAnimal() != 0) window.setWindowAnimations(setAnimal())
    }

    open fun setWindow(params: WindowManager.LayoutParams) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    @StyleRes
    open fun setAnimal(): Int = 0
}
