/*
 * Lets the user pick a single date or a date range on a calendar and returns the choice to the
 * calling activity. The layout is drawn under a transparent status bar, so the overridden
 * setContentView moves the title bar down by the status bar height. The confirm button runs check,
 * which rejects a calendar with nothing selected. Otherwise the chosen pair goes into the "data"
 * extra with RESULT_OK and the activity finishes.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart

import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.ToastUtil
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_date_choose.*

class DateChooseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().init()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_choose)

        title = ""
        tvRight.text = getString(R.string.determine)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Push the title bar below the transparent status bar
        findViewById<View>(R.id.layout_title)?.run {
            val start = marginStart
            val end = marginEnd
            with(DeviceUtil) {
                // Only the top margin changes: start, end and bottom are read first, so their
                // existing values are kept.
                setMargins(start, statusBarHeight, end, marginBottom)
            }
        }
    }

    fun btnClick(view: View) {
        backWithData()
    }

    // Turns the calendar's selection mode into a (start, end) pair. Mode 2 gives both ends of the
    // range, and mode 1 repeats the single start date as both ends, so the caller always reads a
    // range. Any other mode yields null.
    private fun getChooseDate(): Pair<String?, String?>? {
        val type = calendar.chooseType
        return when (type) {
            2 -> {
                Pair(calendar.startDate, calendar.endDate)
            }
            1 -> {
                Pair(calendar.startDate, calendar.startDate)
            }
            else -> {
                null
            }
        }
    }

    // Mode 0 means nothing is selected: the toast asks for a date, and backWithData then leaves
    // the activity open.
    private fun check(): Boolean {
        if (calendar.chooseType == 0) {
            ToastUtil.show(baseContext, resources.getString(R.string.range_date_tip))
            return false
        }
        return true
    }

    private fun getBackIntent(): Intent {
        val intent = Intent()
        // kotlin.Pair is Serializable, so the whole pair travels as one extra.
        intent.putExtra("data", getChooseDate())
        return intent
    }

    private fun backWithData() {
        if (check()) {
            setResult(Activity.RESULT_OK, getBackIntent())
            finish()
        }
    }
}
