/*
 * Collects a reply that rejects a rectification item (text, a date-time, photos and videos) and
 * passes it to the presenter, then reports success and closes. The Dagger component injects the
 * presenter and adapterVideo, and initData reads the ids from the intent and binds the lists. The
 * picker callback fills tvTime and, at the same moment, the mDate and mTime fields that submit
 * sends. On success a dialog and an event are shown and posted, and a two-second timer then closes
 * both this screen and RectificationDetailActivity.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationRejectComponent
import com.zenvevel.safe.di.module.RectificationRejectModule
import com.zenvevel.safe.mvp.contract.RectificationRejectContract
import com.zenvevel.safe.mvp.presenter.RectificationRejectPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.simple.eventbus.EventBus

class RectificationRejectActivity : IBaseActivity<RectificationRejectPresenter>(), RectificationRejectContract.View {
    /**
     * Read from the intent extras "id" and "replyId", defaulting to 0 when absent, and passed
     * unchanged to the presenter on submit.
     */
    private var id = 0
    private var replyId = 0

    /**
     * Stays uninitialised until setupActivityComponent injects it, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationRejectComponent
                .builder()
                .appComponent(appComponent)
                .rectificationRejectModule(RectificationRejectModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_rectification_reject
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_rectification_reject)
        id = intent.getIntExtra("id", 0)
        replyId = intent.getIntExtra("replyId", 0)
        adapterVideo.addFooter(this)
        findViewById<AffixListView>(R.id.videoList).setData(adapterVideo)
        // Fills in the person field with the stored string under key "userName"; the user does not
        // type it.
        findViewById<TextView>(R.id.tvPerson).setText(DataHelper.getStringSF(baseContext, "userName"))
    }

    /**
     * Routes clicks by view id: tvRight submits and tvTime opens the date-time picker; any other
     * id does nothing.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.tvTime -> showDatePickerDialog1()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here, so the pickers below only ever receive RESULT_OK
        // data.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // photo picker results
            1013,
            2013 -> findViewById<PhotoPicker>(R.id.pictureList).onActivityResult(requestCode, resultCode, data)
            // video picker results
            3013,
            21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun submit() {
        // Both the content and the time must hold non-blank text; for example, content of only
        // spaces is rejected with a toast and nothing is sent.
        if (findViewById<EditText>(R.id.tvContent).getText().isNullOrBlank() || findViewById<TextView>(R.id.tvTime).getText().isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        // The date and time sent are mDate and mTime, not the tvTime text; if mPresenter is null
        // the safe call sends nothing.
        mPresenter?.submit(adapterVideo.getData(), findViewById<PhotoPicker>(R.id.pictureList).data2, id, replyId,
                findViewById<EditText>(R.id.tvContent).getText().toString(), mDate, mTime
        )
    }

    override fun submitSuccessful() {
        val dialog = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        dialog.show()
        // Subscribers to the tag "update_rectification_list" receive the value 1, so list screens
        // can refresh before this one closes.
        EventBus.getDefault().post(1, "update_rectification_list")
        // Kept in the inherited timer property; after 2000 ms it dismisses the dialog, closes
        // RectificationDetailActivity through AppManager and then finishes this activity.
        timer = RxTimer().apply {
            timer(2_000) {
                dialog.dismiss()
                AppManager.getAppManager().killActivity(RectificationDetailActivity::class.java)
                finish()
            }
        }
    }

    /**
     * Built on the first call and reused later, so its initial date stays the day it was first
     * created.
     */
    private var datePickerDialog: DatePickerDialog? = null
    private fun showDatePickerDialog() {
        if (datePickerDialog == null) {
            val calendar: Calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        findViewById<TextView>(R.id.tvTime).text = "${year}-${String.format(Locale.getDefault(), "%02d", month + 1)}-${String.format(Locale.getDefault(), "%02d", day)}"
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        datePickerDialog?.show()
    }

    /**
     * Both start empty and are set only by the showDatePickerDialog1 callback.
     */
    private var mDate = ""
    private var mTime = ""
    private fun showDatePickerDialog1() {
        DialogUtil.showDatePickerDialog(this, object : com.zenvevel.common.widget.DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(ints: IntArray?, strings: Array<String>?, text: String?) {
                // Seconds are shown as ":00" appended to the picker's text.
                findViewById<TextView>(R.id.tvTime).text = "${text}:00"

                // Parts 0 to 2 join as a date and parts 3 and 4 as a time with fixed seconds;
                // parts a, b, c, d, e give "a-b-c" and "d:e:00". A null array makes each part the
                // text "null".
                mDate = "${strings?.get(0)}-${strings?.get(1)}-${strings?.get(2)}"
                mTime = "${strings?.get(3)}:${strings?.get(4)}:00"
            }
        })
    }
}
