package com.zenvevel.log.mvp.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A picker of the given strings; tapping one hands it and its index to the callback and closes. The
 * default list gives the no-argument constructor that the system re-creates it with.
 */
class SelectApiDialog(private val list: List<String> = emptyList()) : DialogFragment() {
    private var title = ""
    private var callback: ((String, Int) -> Unit)? = null

    fun setTitleStr(title: String) = apply { this.title = title }

    fun setOnSelectCallback(callback: (String, Int) -> Unit) = apply { this.callback = callback }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process death), it has lost its list and callback.
        if (callback == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(title.ifEmpty { null })
            .setItems(list.toTypedArray()) { _, i -> callback?.invoke(list[i], i) }
            .create()
}

/** A drop-down list of roads under [anchor]; the screen dims while it shows (see [setScreenAlpha]). */
class RoadSelectPopup(list: List<String>, act: Activity, anchor: View, callback: (String, Int) -> Unit) :
    PopupWindow(ListView(act), anchor.width.coerceAtLeast(400), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    init {
        (contentView as ListView).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            adapter = ArrayAdapter(act, android.R.layout.simple_list_item_1, list)
            setOnItemClickListener { _, _, i, _ ->
                callback(list[i], i)
                dismiss()
            }
        }
        setOnDismissListener { setScreenAlpha(act.window, 1f) }
    }
}

/** Dims (alpha < 1) or restores the whole window behind a popup. */
fun setScreenAlpha(window: Window, alpha: Float) {
    window.attributes = window.attributes.apply { this.alpha = alpha }
}
