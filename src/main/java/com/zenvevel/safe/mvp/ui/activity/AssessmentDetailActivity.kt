/*
 * Shows the details of one assessment record passed in through the intent, reusing the education
 * detail layout and switching on its result, other-info and attachment sections. initData wires up
 * the attachment file list and then calls setViewData. setViewData fills the text fields and hides
 * the video, picture and file sections whose lists are empty. Tapping a file opens a local copy
 * when FileUtil finds one, otherwise it starts a download screen and remembers the tapped row. A
 * "change_file_status" event-bus message then redraws that row.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAssessmentDetailComponent
import com.zenvevel.safe.di.module.AssessmentDetailModule
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.zenvevel.safe.mvp.presenter.AssessmentDetailPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterFileList
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_education_detail.*

import org.simple.eventbus.Subscriber

class AssessmentDetailActivity : IBaseActivity<AssessmentDetailPresenter>(), AssessmentDetailContract.View, BaseQuickAdapter.OnItemClickListener {
    private lateinit var adapterFileList: AdapterFileList
    /**
     * Holds only the last position sent for download, so a later event redraws just that row.
     */
    private var clickItem = 0

    /**
     * Filled by the Dagger component built in setupActivityComponent, so it cannot be read before
     * that injection.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Builds the Dagger component with this activity passed to the module as the view, then
     * injects this activity's fields.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAssessmentDetailComponent
            .builder()
            .appComponent(appComponent)
            .assessmentDetailModule(AssessmentDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_education_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_assessment_detail)
        // These sections belong to the shared education layout and are switched on here. annexFile
        // may be hidden again by setViewData when there are no files.
        viewLineAssessmentResult.visibility = View.VISIBLE
        layoutLineAssessmentResult.visibility = View.VISIBLE
        includeOther.visibility = View.VISIBLE
        annexFile.visibility = View.VISIBLE
        tvContentDesc.text = getString(R.string.safe_assessment_content)
        // The activity itself handles file taps, through onItemClick.
        adapterFileList = AdapterFileList().also {
            it.onItemClickListener = this
        }
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        fileList.isNestedScrollingEnabled = false
        // Must run after the adapter is attached, because setViewData feeds file_list into
        // adapterFileList.
        setViewData()
    }

    private fun setViewData() {
        // Requires an AssessmentE under "assessmentInfo"; if the extra is missing, the cast to a
        // non-null type throws.
        val info = intent.getParcelableExtra<Parcelable>("assessmentInfo") as AssessmentE
        tvName.text = info.examine_name
        tvType.text = info.examine_type
        tvOtherAgency.text = info.organ
        tvDate.text = info.examine_time
        tvObject.text = info.parters
        tvContent.text = info.examine_content
        tvSafeResult.text = info.examine_result
        // The score field is always left blank.
        tvScore.text = ""
        // video and picture urls
        val videoUrl = mutableListOf<String>()
        val picUrl = mutableListOf<String>()
        // Both video_list and pic_list must be non-null or the !! throws, whereas file_list below
        // may be null.
        info.video_list!!.forEach { videoUrl.add(it.url) }
        info.pic_list!!.forEach { picUrl.add(it.url) }
        // The whole attachment area is hidden only when both lists are empty; otherwise each half
        // is hidden on its own. For example, 2 videos and 0 pictures keep layoutFj visible but
        // hide the picture list and its label.
        if (videoUrl.isEmpty() && picUrl.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            val videoList = findViewById<AffixListView>(R.id.videoList)
            val pictureList = findViewById<PhotoPicker>(R.id.pictureList)
            val videoTv = findViewById<TextView>(R.id.videoTv)
            val picTv = findViewById<TextView>(R.id.picTv)
            if (videoUrl.isEmpty()) {
                videoList.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                // The adapter receives the URLs before it is attached to the view.
                adapterVideo.notifyData(videoUrl)
                videoList.setData(adapterVideo)
            }
            if (picUrl.isEmpty()) {
                pictureList.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                pictureList.addItem(picUrl)
            }
        }
        //file
        if (!info.file_list.isNullOrEmpty()) {
            annexFile.visibility = View.VISIBLE
            adapterFileList.setNewData(info.file_list)
        } else
            annexFile.visibility = View.GONE

    }

    /**
     * Opens AssessmentResultActivity without passing any data.
     */
    fun btnClick(view: View) {
        launchActivity(AssessmentResultActivity::class.java)
    }

    /**
     * Looks up the tapped FileE by position. If a local copy exists, it opens that copy's path,
     * and does nothing when the path lookup returns null. Otherwise it saves the position and
     * starts DownloadFileActivity with the entity under "fileInfo".
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapterFileList.data[position] as FileE
        if (FileUtil.hasFile(this, entity.url)) {
            val filePath = FileUtil.getFilePathByUrl(this, entity.url)
            if (filePath != null) FileUtil.openFile(this, filePath)
        } else {
            clickItem = position
            launchActivity(
                Intent(this, DownloadFileActivity::class.java)
                    .putExtra("fileInfo", entity as Parcelable)
            )
        }
    }

    /**
     * Handles events tagged "change_file_status", relying on useEventBus returning true. The Int
     * payload is ignored, and only the row at clickItem is redrawn.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)
    }

    override fun useEventBus(): Boolean = true
}
