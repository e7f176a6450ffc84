/*
 * Two screens, one for the rectifier and one for the reviewer, share one layout and two private
 * helpers. setUpReply fills in the requirement and limit and binds the video list; replied
 * broadcasts the change and closes the screen. Each screen reads the inspection from the "data"
 * extra in initData and checks the form in btnClick. It then passes the text, videos and pictures
 * to its presenter, and calls replied from the presenter's success callback. Results in
 * onActivityResult go to both the picture list and the video adapter.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityReplyRecheckComponent
import com.zenvevel.quality.di.component.DaggerQualityReplyRectificationComponent
import com.zenvevel.quality.di.module.QualityReplyRecheckModule
import com.zenvevel.quality.di.module.QualityReplyRectificationModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityReplyRecheckContract
import com.zenvevel.quality.mvp.contract.QualityReplyRectificationContract
import com.zenvevel.quality.mvp.presenter.QualityReplyRecheckPresenter
import com.zenvevel.quality.mvp.presenter.QualityReplyRectificationPresenter
import kotlinx.android.synthetic.main.quality_activity_reply.*
import org.simple.eventbus.EventBus
import javax.inject.Inject

/** The form the rectifier and the reviewer share: the requirement, a text, pictures and videos. */
private fun IBaseActivity<*>.setUpReply(daily: DailyQualityInspectionE, adapterVideo: AdapterVideo, title: Int) {
    setTitle(title)
    tvRequire.text = daily.rec_require
    tvLimit.text = daily.daily_inspection_limit
    // The footer is added before the adapter is set on videoList, with the activity passed as its
    // context.
    adapterVideo.addFooter(this)
    videoList.setData(adapterVideo)
}

/** Tells the list and the inspection's detail that it changed, then closes. */
private fun IBaseActivity<*>.replied() {
    // Both events carry EventBusObject(1). The list fragments subscribe to update_inspection_list
    // and reload from their first page.
    EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
    EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
    // Both events are posted before the screen closes.
    killMyself()
}

/** 整改回复: the rectifier (rec_union) answers an inspection waiting for its rectification (status 3). */
class QualityReplyRectificationActivity : IBaseActivity<QualityReplyRectificationPresenter>(), QualityReplyRectificationContract.View {
    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * It is set in initData from the intent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var daily: DailyQualityInspectionE

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityReplyRectificationComponent.builder().appComponent(appComponent)
            .qualityReplyRectificationModule(QualityReplyRectificationModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_reply

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the extra is absent or of another type, so this screen relies on
        // being opened through newsIntent.
        daily = intent.getSerializableExtra("data") as DailyQualityInspectionE
        setUpReply(daily, adapterVideo, R.string.quality_rectification_reply)
        // The rectifier gives no pass or fail result, so the result group that this layout shares
        // with the recheck screen is hidden.
        rgResult.visibility = View.GONE
    }

    /**
     * Only the tvRight click is handled; any other view id returns at once.
     */
    fun btnClick(view: View) {
        if (view.id != R.id.tvRight) return
        val content = etContent.text.toString().trim()
        // An empty reply stops here with a toast, and nothing is sent.
        if (content.isEmpty()) return ToastUtil.show(this, "请输入整改情况")
        // If mPresenter is null the tap does nothing. Otherwise the id, the trimmed text, the
        // adapter's videos and the picture list's getData2 go to reply.
        mPresenter?.reply(daily.daily_inspection_id, content, adapterVideo.data, pictureList.getData2())
    }

    override fun setUpdateRectificationSuc() = replied()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pictureList.onActivityResult(requestCode, resultCode, data)
        adapterVideo.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Stores the inspection under the "data" key that initData reads back.
         */
        fun newsIntent(activity: Activity, daily: DailyQualityInspectionE): Intent =
            Intent(activity, QualityReplyRectificationActivity::class.java).putExtra("data", daily)
    }
}

/** 复检回复: the reviewer (return_union) rechecks a replied rectification (status 5): passed (6) or not (7). */
class QualityReplyRecheckActivity : IBaseActivity<QualityReplyRecheckPresenter>(), QualityReplyRecheckContract.View {
    @Inject
    lateinit var adapterVideo: AdapterVideo
    private lateinit var daily: DailyQualityInspectionE

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityReplyRecheckComponent.builder().appComponent(appComponent)
            .qualityReplyRecheckModule(QualityReplyRecheckModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_reply

    override fun initData(savedInstanceState: Bundle?) {
        daily = intent.getSerializableExtra("data") as DailyQualityInspectionE
        // Unlike the rectification screen, the result group stays visible here, because a pass or
        // fail must be chosen.
        setUpReply(daily, adapterVideo, R.string.quality_review_reply)
    }

    fun btnClick(view: View) {
        if (view.id != R.id.tvRight) return
        // This check comes before the text check, so a missing result is reported first even when
        // the text is also empty.
        if (!rbPass.isChecked && !rbFail.isChecked) return ToastUtil.show(this, "请选择复检结果")
        val content = etContent.text.toString().trim()
        if (content.isEmpty()) return ToastUtil.show(this, "请输入复检意见")
        // pass is rbPass.isChecked, so a checked rbFail sends false, which the presenter turns
        // into status 7.
        mPresenter?.recheck(daily.daily_inspection_id, rbPass.isChecked, content, adapterVideo.data, pictureList.getData2())
    }

    override fun setUpdateReviewSuc() = replied()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pictureList.onActivityResult(requestCode, resultCode, data)
        adapterVideo.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * It uses the same "data" key as the rectification screen.
         */
        fun newsIntent(activity: Activity, daily: DailyQualityInspectionE): Intent =
            Intent(activity, QualityReplyRecheckActivity::class.java).putExtra("data", daily)
    }
}
