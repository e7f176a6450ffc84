/*
 * Shows a bottom dialog listing the given strings and reports one pick to the listener. init wraps
 * each string in a SinglePickE and binds them to an AdapterSinglePick in a vertical RecyclerView.
 * A local prePosition tracks the chosen row and is shared by the row click handler and the confirm
 * button. setWindow sizes the window from the screen height and pins it to the bottom, while
 * setAnimal supplies the window animation style.
 */
package com.zenvevel.common.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.R
import com.zenvevel.common.base.BaseDialog
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.singlepickview.AdapterSinglePick
import com.zenvevel.common.widget.singlepickview.SinglePickE

class SinglePickDialog(val title: String, val list: List<String>, val listener: DialogUtil.OnItemSelectedListener) : BaseDialog() {

    override fun getLayout(): Int {
        return R.layout.dialog_single_pick
    }

    override fun init(view: View, savedInstanceState: Bundle?) {

        // This local list shadows the constructor's list, so the select flags live on these
        // wrappers and not on the caller's strings.
        val list = ArrayList<SinglePickE>()

        // With no entries, a toast is shown and init returns before the cancel button, title or
        // adapter are wired.
        if (this.list.isEmpty()) {
            ToastUtil.show(context, context!!.getString(R.string.default_no_data))
            return
        }

        for (s in this.list) {
            list.add(SinglePickE(s))
        }


        this.view!!.findViewById<ImageView>(R.id.btnCancel).setOnClickListener { dismiss() }


        // -1 means nothing is chosen yet. Both click handlers read this value, so it must stay the
        // adapter index of the marked row.
        var prePosition = -1

        val adapter = AdapterSinglePick()

        this.view!!.findViewById<TextView>(R.id.tvSelectTitle).text = title

        // Confirm path: it refuses with a toast while nothing is chosen, otherwise it passes the
        // row's name and index on and closes.
        this.view!!.findViewById<TextView>(R.id.btnDetermine).setOnClickListener {
            if (prePosition == -1) {
                ToastUtil.show(context, context?.getString(R.string.please_select_one))
            } else {
                listener.onItemSelected(adapter.data[prePosition].name, prePosition)
                dismiss()
            }
        }

        // Selecting an item confirms the choice right away
        adapter.setOnItemClickListener { _, _, position ->

            if (prePosition != position) {
                // Clear the old row's flag and redraw only that row so at most one row is marked;
                // for example, tapping row 2 after row 0 unmarks 0 and marks 2.
                if (prePosition != -1) {
                    adapter.data[prePosition].select = false
                    adapter.notifyItemChanged(prePosition)
                }
                adapter.data[position].select = true
                adapter.notifyItemChanged(position)
                prePosition = position
            }

            if (prePosition == -1) {
                ToastUtil.show(context, context?.getString(R.string.please_select_one))
            } else {
                listener.onItemSelected(adapter.data[prePosition].name, prePosition)
                dismiss()
            }
        }

        this.view!!.findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.listView).adapter = adapter
        // Data is set after the layout manager and adapter are attached, so rows bind against the
        // configured RecyclerView.
        adapter.setNewData(list)
    }

    override fun setWindow(params: WindowManager.LayoutParams) {
        super.setWindow(params)
        // The dialog is 60% of the screen height, so a 2000 px screen gives a 1200 px dialog.
        // These are set after super, so they are the values left after the base setup.
        params.height = (DeviceUtil.getScreenHeight(context!!) * 0.6f).toInt()
        params.gravity = Gravity.BOTTOM
    }

    override fun setAnimal(): Int {
        return R.style.DialogAnimalBottom
    }


}
