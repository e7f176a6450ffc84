/*
 * Shows one pre-education record, passed in as a parcelable intent extra, as text fields, optional
 * video and picture galleries and an attachment list. setupActivityComponent must inject
 * adapterVideo before initData uses it. initData prepares the attachment list and then calls
 * setViewData to fill it. Tapping an attachment opens a local copy or starts a download, and a
 * tagged event later redraws the tapped row, found through clickItem.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerPreEducationDetailComponent
import com.zenvevel.safe.di.module.PreEducationDetailModule
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.mvp.contract.PreEducationDetailContract
import com.zenvevel.safe.mvp.presenter.PreEducationDetailPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterFileList
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_education_detail.*
import org.simple.eventbus.Subscriber

class PreEducationDetailActivity : IBaseActivity<PreEducationDetailPresenter>(), PreEducationDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    @Inject
    lateinit var adapterVideo: AdapterVideo
    private lateinit var adapterFileList: AdapterFileList

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPreEducationDetailComponent
            .builder()
            .appComponent(appComponent)
            .preEducationDetailModule(PreEducationDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_education_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_pre_education_detail)
        findViewById<View>(R.id.includePreEducation).visibility = View.VISIBLE
        adapterFileList = AdapterFileList()
        adapterFileList.onItemClickListener = this
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        // Disabling nested scrolling makes the list scroll with its parent instead of on its own.
        fileList.isNestedScrollingEnabled = false
        setViewData()
    }

    private fun setViewData() {
        // Throws if the extra, video_list or pic_list is null, or if any picture url is null.
        intent.getParcelableExtra<PreEducationE>("preEducation")!!.apply {
            tvEduAgency.text = organ
            tvEduDate.text = education_time
            tvTeamName.text = education_team
            tvWorkLocation.text = education_work_are
            tvEduTheme.text = education_work_content
            tvTeamLeader.text = education_team_head
            tvPartakePeople.text = "${education_join_account_num}人"
            tvEduObject.text = education_join_account
            tvContent.text = education_content
            var videoUrls = mutableListOf<String?>()
            video_list!!.forEach {
                videoUrls.add(it.url)
            }
            var pictureUrls = mutableListOf<String>()
            pic_list!!.forEach {
                pictureUrls.add(it.url!!)
            }
            // When both lists are empty, the whole media block is hidden. Otherwise, an empty list
            // hides only its own gallery and caption: for example, two videos and no pictures
            // keeps the video gallery and hides the picture row.
            if (videoUrls.isEmpty() && pictureUrls.isEmpty()) {
                layoutFj.visibility = View.GONE
            } else {
                if (videoUrls.isEmpty()) {
                    videoList.visibility = View.GONE
                    videoTv.visibility = View.GONE
                } else {
                    // Null video urls are dropped here, so a list of only nulls still reaches this
                    // branch and passes the adapter an empty list.
                    adapterVideo.notifyData(videoUrls.filterNotNull())
                    videoList.setData(adapterVideo)
                }
                if (pictureUrls.isEmpty()) {
                    pictureList.visibility = View.GONE
                    picTv.visibility = View.GONE
                } else {
                    pictureList.addItem(pictureUrls)
                }
            }

            // A null or empty file_list hides the attachment section.
            if (file_list == null || file_list!!.isEmpty()) {
                annexFile.visibility = View.GONE
            } else {
                annexFile.visibility = View.VISIBLE
                adapterFileList.setNewData(file_list)
            }
        }

    }

    /**
     * Row of the last attachment sent to download, which changeFileStatus reads. It is 0 until a
     * download starts.
     */
    private var clickItem = 0
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val file = adapterFileList.data[position]
        // An existing local copy is opened by its resolved path. A null path does nothing.
        if (FileUtil.hasFile(this, file.url)) {
            val path = FileUtil.getFilePathByUrl(this, file.url)
            path?.let { FileUtil.openFile(this, path) }
        } else {
            clickItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", file)
            launchActivity(intent)
        }
    }

    /**
     * The payload is ignored, and only the remembered row is redrawn.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)
    }

    fun btnClick(view: View) {

    }

    /**
     * Enables the event bus so the tagged subscriber above can receive file status events.
     */
    override fun useEventBus() = true
}
