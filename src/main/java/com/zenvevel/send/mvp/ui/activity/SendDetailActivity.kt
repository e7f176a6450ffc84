/*
 * Shows the detail of one received document. initData reads the id from the launching intent and
 * asks the presenter for it, and the presenter answers through setQueryReceiveFileDetailSuc. That
 * callback caches the result and binds it into text fields, an image strip, an attachment list and
 * a handling-results list. Tapping an attachment opens or shares a local copy, or starts
 * DownloadFileActivity and remembers the row so the "change_file_status" event can redraw it.
 * Other event-bus tags reload the detail after handling and refresh the home list, or close this
 * screen.
 */
package com.zenvevel.send.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.ShareUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.send.R
import com.zenvevel.send.di.component.DaggerSendDetailComponent
import com.zenvevel.send.di.module.SendDetailModule
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.mvp.contract.SendDetailContract
import com.zenvevel.send.mvp.presenter.SendDetailPresenter
import com.zenvevel.send.mvp.ui.adapter.AdapterDealResult
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.send_activity_send_detail.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SendDetailActivity : IBaseActivity<SendDetailPresenter>(), SendDetailContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Both adapters come from the Dagger graph built in setupActivityComponent, and setDetailData
     * configures them on each load.
     */
    @Inject lateinit var adapterDealResult: AdapterDealResult
    @Inject lateinit var adapterSendFile: AdapterFileList

    /**
     * Row index of the last attachment sent to download. changeFileStatus redraws only this row,
     * so a later download request replaces the earlier index.
     */
    private var posItem = 0
    /**
     * Stays null until the first successful query, and btnClick does nothing while it is null.
     */
    private var queryReceiveFileDetailE: QueryReceiveFileDetailE? = null
    /**
     * Is 0 when the intent has no "id" extra. changeDealStatus reuses it to reload the same
     * document.
     */
    private var receiveId = 0
    /**
     * Read from stored preferences on first use, which happens inside setDetailData.
     */
    private val accountId by lazy { DataHelper.getIntergerSF(this, "accountId") }
    /**
     * Compared as text with each id in receive_main.
     */
    private val organIdMine by lazy { DataHelper.getIntergerSF(this, "organ_id_union") }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // SendDetailModule gets this activity as the contract view, which lets the presenter call
        // back into it.
        DaggerSendDetailComponent.builder().appComponent(appComponent).sendDetailModule(SendDetailModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.send_activity_send_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.send_doc_detail))
        receiveId = intent.getIntExtra("id", 0)
        // The query is asynchronous, so the views stay empty until setQueryReceiveFileDetailSuc
        // runs.
        mPresenter?.queryReceiveFileReceiveFileDetail(receiveId)
    }


    //点击事件
    fun btnClick(view: View) {
        when (view.id)
        {
            R.id.tvDeal -> {
                // Taps before the detail has loaded are ignored.
                val e=queryReceiveFileDetailE?:return
                // Passes the cached detail to the handling screen.
                launchActivity(SendDealActivity.newsIntent(this@SendDetailActivity,e))
            }
        }
    }

    /**
     * Runs again on every reload, so layout managers, listeners and adapter data are set anew each
     * time.
     */
    private fun setDetailData(data: QueryReceiveFileDetailE) {
        tvSection.text = data.organ
        tvNumber.text = data.receive_num
        tvHjcd.text = getHjcd(data.receive_urgent)
        tvMj.text = getMj(data.receive_secret)
        tvQf.text = data.account_name_sing
        tvHq.text = data.account_name_hq
        tvZs.text = data.account_name_main
        tvCs.text = data.account_name_copy
        tvZbdw.text = data.organ_main_unit
        tvNg.text = data.account_name_draft
        tvZbdwsg.text = data.account_name_main_check
        tvZbdwhg.text = data.account_main_draft
        tvJd.text = data.account_name_check
        tvPrint.text = data.account_name_print
        tvTitle.text = data.receive_title
        tvMainContent.text = data.receive_content
        tvRemark.text = data.receive_remark
        val server=data.server
        var picUrls=arrayListOf<String>()
        // receive_file1 holds comma-separated paths relative to server. For example, "a.jpg,b.jpg"
        // gives server+"a.jpg" and server+"b.jpg", and a single path gives one entry.
        if(data.receive_file1.isNotEmpty())
        {
            if(data.receive_file1.contains(","))
            {
                var pictures=data.receive_file1.split(",")
                for(pic in pictures)
                {
                    picUrls.add(server+pic)
                }
            }
            else
            {
                picUrls.add(server+data.receive_file1)
            }
        }
        var picList= arrayListOf<String>()
        picUrls.forEach {
            picList.add( it)
        }
        if (picList.isNotEmpty()&&picList.size!=0) {
            // The image label and strip are shown only when at least one image path exists.
            tvAffixPicture.visibility=View.VISIBLE
            pictureList.visibility=View.VISIBLE
            pictureList.addItem(picList)
        }
        else
        {
            tvAffixPicture.visibility=View.GONE
            pictureList.visibility=View.GONE
        }
        fileList.layoutManager = LinearLayoutManager(this)
        adapterSendFile.setOnItemClickListener(this)
        adapterSendFile.setOnItemChildClickListener(this)
        // showSend is set before the adapter is attached to the list.
        adapterSendFile.showSend = true
        fileList.adapter = adapterSendFile
        fileList.isNestedScrollingEnabled = false
        var fileInfos= arrayListOf<FileE>()
        // receive_file2 and receive_file2_name are parallel comma lists, and the i-th name labels
        // the i-th file. For example, "x.pdf,y.doc" with "Plan,Memo" yields two FileE items. The
        // name list must have at least as many entries as the file list.
        if(data.receive_file2.isNotEmpty())
        {
           if(data.receive_file2.contains(","))
           {
               var  files=data.receive_file2.split(",")
               var  fileNames=data.receive_file2_name.split(",")
               var i=0
              for(file in files)
              {
                  var fileE=FileE(url = server+file,org_name = fileNames[i])
                  fileInfos.add(fileE)
                  ++i
              }
           }
           else
           {
               var fileE=FileE(url = server+data.receive_file2,org_name = data.receive_file2_name)
               fileInfos.add(fileE)
           }
        }
        if(fileInfos.isNotEmpty())
        {
            adapterSendFile.setNewData(fileInfos)
            tvAffixDoc.visibility = View.VISIBLE
            fileList.visibility = View.VISIBLE
        }
        else
        {
            tvAffixDoc.visibility = View.GONE
            fileList.visibility = View.GONE
        }
        resultList.layoutManager = LinearLayoutManager(this)
        resultList.adapter = adapterDealResult
        resultList.isNestedScrollingEnabled = false
        // Gives the results adapter the same server prefix used for the attachments.
        adapterDealResult.setServerFront(server)
        // A hand value above zero shows the handle button. Zero or a negative value hides it.
        if(data.hand>0)
        {
            tvDeal.visibility=View.VISIBLE
        }else{
            tvDeal.visibility=View.GONE
        }
        //处理结果
        val mainIds = mutableListOf<String>()
        // receive_main lists the main handling organisation ids, separated by commas.
        if (data.receive_main.contains(",")) {
            val mainInts = data.receive_main.split(",")
            mainIds.addAll(mainInts)
        } else {
           mainIds.add(data.receive_main)
        }
        // The loop stops at the first id equal to this user's organisation. In every case the
        // results section is visible exactly when data.list is non-empty.
        for (id in mainIds) {
            if (id == organIdMine.toString() ) //主办单位
            {
                if (data.list.isNotEmpty()) {
                    tvResult.visibility = View.VISIBLE
                    resultList.visibility = View.VISIBLE
                    for (e in data.list) {
                        if(e.resolve_account_union== accountId)
                        {

                        }
                        else
                        {

                        }

                    }
                    // Loads the results list for the matching organisation.
                    adapterDealResult.setNewData(data.list)
                } else {
                    tvResult.visibility = View.GONE
                    resultList.visibility = View.GONE
                }
                break
            } else {
                if (data.list.isNotEmpty()) {
                    tvResult.visibility = View.VISIBLE
                    resultList.visibility = View.VISIBLE
                    adapterDealResult.setNewData(data.list)
                } else {
                    tvResult.visibility = View.GONE
                    resultList.visibility = View.GONE
                }
            }
        }
    }
    //紧急程度
    private fun getHjcd(state: Int): String {
        // Urgency codes 2, 4 and 8 map to labels, and any other value shows empty text.
        return when (state) {
            2 -> getString(R.string.send_official_best_worry)
            4 ->  getString(R.string.send_official_better_worry)
            8 ->  getString(R.string.send_official_normal_worry)
            else -> ""
        }
    }


    private fun getMj(state: Int): String {
        // Secrecy codes 2, 4, 8, 16 and 32 map to labels, and any other value shows empty text.
        return when (state) {
            2 -> getString(R.string.send_official_best_secret)
            4 -> getString(R.string.send_official_better_secret)
            8 -> getString(R.string.send_official_normal_secret)
            16 -> getString(R.string.send_official_common_secret)
            32 -> getString(R.string.send_official_lock_secret)
            else -> ""
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Opens an existing local copy. Otherwise it records the row and starts
        // DownloadFileActivity with the FileE. The !! on org_name throws if the name is null.
        val e = adapterSendFile.data[position] as FileE
        if (FileUtil.hasFile(this, e.url, e.org_name!!)) {
            val path = FileUtil.getFilePathByUrl(this, e.url, e.org_name!!)
            if (path != null) {
                FileUtil.openFile(this, path)
            }
        } else {
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", e)
            launchActivity(intent)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Works like onItemClick but shares the file. The extra "toShare" flag is set when a
        // download is needed first.
        val e = adapterSendFile.data[position] as FileE
        if (FileUtil.hasFile(this, e.url, e.org_name!!)) {
            val path = FileUtil.getFilePathByUrl(this, e.url, e.org_name!!)
            if (path != null) {
                ShareUtil.shareFile(this, path)
            }
        } else {
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", e)
            intent.putExtra("toShare", true)
            launchActivity(intent)
        }
    }

    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        // Redraws the row recorded in posItem so it reflects the finished download.
        adapterSendFile.notifyItemChanged(posItem)
    }
    //单据处理
    @Subscriber(tag = "deal_only")
    fun changeDealStatus(value: EventBusObject<Int>) {
        // Reloads the same document so the new handling state appears.
        mPresenter?.queryReceiveFileReceiveFileDetail(receiveId)
        // Tells the home screen to refresh its list.
        EventBus.getDefault().post(EventBusObject(1), "refresh_send_home")
    }

    @Subscriber(tag = "deal_content")
    fun toFinish(value: EventBusObject<Int>) {
      // Closes this detail screen when a "deal_content" event arrives.
      killMyself()
    }


    override fun setQueryReceiveFileDetailSuc(data: QueryReceiveFileDetailE) {
        // The cache is set before binding, so the handle button always passes the detail that is
        // currently shown.
        queryReceiveFileDetailE=data
        setDetailData(data)
    }

    override fun useEventBus(): Boolean {
        // Returning true lets the @Subscriber methods above receive events.
        return true
    }

    companion object {

        /**
         * Puts in the "id" extra that initData reads.
         */
        fun newsIntent(activity: Activity,receiveId: Int): Intent {
            val intent = Intent(activity, SendDetailActivity::class.java)
            intent.putExtra("id",receiveId)
            return intent
        }
    }
}
