/*
 * Two reply forms on a daily inspection share one base activity. The base reads the inspection
 * from the intent, hosts the text field, picture picker and video list, and checks the text before
 * a confirm dialog. Each subclass fills the header from its own field of the inspection and sends
 * its own presenter request in submit. The presenter's success callback calls done, which posts
 * refresh events and closes the screen two seconds after showing success.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeReplyRecheckComponent
import com.zenvevel.safe.di.component.DaggerSafeReplyRectificationComponent
import com.zenvevel.safe.di.module.SafeReplyRecheckModule
import com.zenvevel.safe.di.module.SafeReplyRectificationModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.SafeReplyRecheckContract
import com.zenvevel.safe.mvp.contract.SafeReplyRectificationContract
import com.zenvevel.safe.mvp.presenter.SafeReplyRecheckPresenter
import com.zenvevel.safe.mvp.presenter.SafeReplyRectificationPresenter
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * A reply form on an inspection ("dailyE"): what was asked above, the text, pictures and videos
 * below; on success the inspection's detail and list reload and the form closes after 2 s.
 */
abstract class SafeReplyActivity<P : IPresenter> : IBaseActivity<P>() {
    /**
     * Filled by the subclass's Dagger inject call in setupActivityComponent; it supplies both the
     * video footer and the videos sent on submit.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo
    protected lateinit var dailyE: DailyInspectionE

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_reply

    protected fun content() = findViewById<EditText>(R.id.etContent).text.toString().trim()
    protected fun pictures() = findViewById<PhotoPicker>(R.id.pictureList).data2

    override fun initData(savedInstanceState: Bundle?) {
        // Throws if the extra is missing or is not a DailyInspectionE, and subclasses read dailyE
        // only after calling super.initData.
        dailyE = intent.getSerializableExtra("dailyE") as DailyInspectionE
        adapterVideo.addFooter(this)
        findViewById<AffixListView>(R.id.videoList).setData(adapterVideo)
    }

    fun btnClick(view: View) {
        // A blank reply is rejected with a toast, while pictures and videos may be left empty.
        if (content().isBlank()) ToastUtil.show(this, R.string.please_input_full_info)
        else DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
            override fun onConfirm() = submit()
        })
    }

    abstract fun submit()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers return early, so the lists stay unchanged.
        if (resultCode != Activity.RESULT_OK) return
        // Each request code is handed on to the widget that started the pick: two go to the photo
        // picker and two to the video adapter, and others are ignored.
        when (requestCode) {
            1013, 2013 -> findViewById<PhotoPicker>(R.id.pictureList).onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    protected fun done() {
        // Both tags are posted before the dialog shows; DailyInspectionFragment reloads its list
        // on update_inspection_list.
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // Kept in the inherited timer field; after 2000 ms the dialog is dismissed and the
        // activity finishes through killMyself.
        timer = RxTimer().apply {
            timer(2000) {
                layer.dismiss()
                killMyself()
            }
        }
    }
}

/** 整改回复: the rectifier tells how the finding was put right. */
class SafeReplyRectificationActivity : SafeReplyActivity<SafeReplyRectificationPresenter>(), SafeReplyRectificationContract.View {
    companion object {
        fun newsIntent(activity: Activity, dailyE: DailyInspectionE): Intent =
            Intent(activity, SafeReplyRectificationActivity::class.java).putExtra("dailyE", dailyE)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeReplyRectificationComponent.builder().appComponent(appComponent)
            .safeReplyRectificationModule(SafeReplyRectificationModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run first, because it sets dailyE, which the next lines read.
        super.initData(savedInstanceState)
        setTitle(R.string.safe_rectification_reply)
        findViewById<TextView>(R.id.tvAsked).text = dailyE.rec_require
        // A rectification reply has no pass or fail, so the result choice is hidden.
        findViewById<View>(R.id.rgResult).visibility = View.GONE
    }

    override fun submit() {
        // Sends videos, pictures, the inspection id and the trimmed text, and the presenter
        // answers with setUpdateRectificationSuc.
        mPresenter?.reply(adapterVideo.data, pictures(), dailyE.daily_inspection_id, content())
    }

    override fun setUpdateRectificationSuc() = done()
}

/** 复查回复: the reviewer checks the rectification and passes it or not. */
class SafeReplyRecheckActivity : SafeReplyActivity<SafeReplyRecheckPresenter>(), SafeReplyRecheckContract.View {
    companion object {
        fun newsIntent(activity: Activity, dailyE: DailyInspectionE): Intent =
            Intent(activity, SafeReplyRecheckActivity::class.java).putExtra("dailyE", dailyE)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeReplyRecheckComponent.builder().appComponent(appComponent)
            .safeReplyRecheckModule(SafeReplyRecheckModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(R.string.safe_review_reply)
        // The reviewer sees the rectifier's reply, and the result choice stays visible.
        findViewById<TextView>(R.id.tvAsked).text = dailyE.rec_reply
    }

    override fun submit() {
        // Pass is true only when rbPass is checked; if it is unchecked, the recheck goes up as not
        // passed.
        mPresenter?.recheck(adapterVideo.data, pictures(), dailyE.daily_inspection_id, findViewById<RadioButton>(R.id.rbPass).isChecked, content())
    }

    override fun setUpdateReviewSuc() = done()
}
