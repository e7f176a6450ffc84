/*
 * Downloads one attachment named by the launching intent, shows its progress, then opens or shares
 * the saved file. initData reads a FileE from the "fileInfo" extra and a "toShare" flag, then
 * starts FileDownUtil with this activity as its listener. The listener callbacks update the status
 * text and the progress bar. On completion the local path is stored in filePath, an event tagged
 * "change_file_status" is posted, and the file goes to ShareUtil or FileUtil depending on the
 * flag. The button reopens the stored path.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.text.format.Formatter
import android.view.View

import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileDownUtil
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.ShareUtil
import com.zenvevel.common.view.di.component.DaggerDownloadFileComponent
import com.zenvevel.common.view.di.module.DownloadFileModule
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.contract.DownloadFileContract
import com.zenvevel.common.view.mvp.presenter.DownloadFilePresenter
import com.jess.arms.di.component.AppComponent

import java.io.File

import kotlinx.android.synthetic.main.activity_download_file.*
import org.simple.eventbus.EventBus

class DownloadFileActivity : IBaseActivity<DownloadFilePresenter>(), DownloadFileContract.View, FileDownUtil.DownListener {

    private var toShare = false

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDownloadFileComponent.builder().appComponent(appComponent).downloadFileModule(DownloadFileModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_download_file

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.annex_download)
        // The extra must hold a FileE whose url and org_name are non-null, or the cast or the !!
        // below throws.
        val fileE = intent.getParcelableExtra<Parcelable>("fileInfo") as FileE
        toShare = intent.getBooleanExtra("toShare", false)
        tvFileName.text = fileE.org_name
        FileDownUtil.startTask(this, fileE.url!!, fileE.org_name!!, this)
    }

    fun btnClick(view: View) {
        // filePath is only assigned in downComplete, so before that this passes its initial value.
        FileUtil.openFile(this, filePath)
    }

    private var filePath = ""

    override fun downStartPre() {
        tvStatus.text = getString(R.string.down_start)
    }

    override fun downProgress(progress: Float, curSize: Long, allSize: Long) {
        // Scales progress by 100 to fit the bar, which downComplete sets to 100 when finished; a
        // progress of 0.42 shows as 42.
        progressBar.progress = (progress * 100).toInt()
        // Appends the current and total sizes in readable units after the start message, such as
        // 1.2 MB / 3.4 MB.
        tvStatus.text = getString(R.string.down_start) + " (" + Formatter.formatFileSize(this@DownloadFileActivity, curSize) + " / " + Formatter.formatFileSize(this@DownloadFileActivity, allSize) + ")"
    }

    override fun downComplete(file: File) {
        // Posted under the "change_file_status" tag before the UI updates, so subscribers to that
        // tag hear that the download finished.
        EventBus.getDefault().post(EventBusObject(1), "change_file_status")
        progressBar.progress = 100
        tvStatus.text = getString(R.string.down_complete)
        filePath = file.path
        if (toShare) {
            ShareUtil.shareFile(this, filePath)
        } else {
            FileUtil.openFile(this, filePath)
        }
    }

    override fun downError() {
        tvStatus.text = getString(R.string.down_failure)
    }

    override fun useEventBus(): Boolean = true
}
