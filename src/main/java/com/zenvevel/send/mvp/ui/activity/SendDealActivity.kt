/*
 * Screen for replying to a received file. The dealer is prefilled from the stored login user and
 * the receiver from the detail entity passed through newsIntent. Either person can be replaced
 * with the person chooser. After a confirm dialog, the typed result, remark and pictures go to the
 * presenter as one upload. On success, setUploadReplySuc posts an EventBus tag so HomeActivity
 * refreshes, shows a success layer, and closes the screen after two seconds.
 */
package com.zenvevel.send.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.send.R
import com.zenvevel.send.di.component.DaggerSendDealComponent
import com.zenvevel.send.di.module.SendDealModule
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.mvp.contract.SendDealContract
import com.zenvevel.send.mvp.presenter.SendDealPresenter
import com.zenvevel.send.request.RUploadReceiveFileReceiveReply
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.io.Serializable
import kotlinx.android.synthetic.main.send_activity_send_deal.*
import org.simple.eventbus.EventBus

class SendDealActivity : IBaseActivity<SendDealPresenter>(), SendDealContract.View {


    /**
     * receiveId and receiveAccountId start from the passed detail. resolveAccountId starts from
     * the login user, and the chooser results can overwrite either account.
     */
    private var receiveId: Int = 0
    private var receiveAccountId: Int = 0
    private var resolveAccountId: Int = 0
    /**
     * These are filled only when the dialog is confirmed, and are read again in setUploadReplySuc
     * to choose the event tag.
     */
    private var resolveResult = ""
    private var resolveRemark = ""

    companion object {
        fun newsIntent(activity: Activity, queryReceiveFileDetailE: QueryReceiveFileDetailE): Intent {
            return Intent(activity, SendDealActivity::class.java).apply {
                // The cast selects the Serializable overload of putExtra. initData reads the
                // entity back under the same key, so the screen must be opened through this
                // method.
                putExtra("queryReceiveFileDetailE", queryReceiveFileDetailE as Serializable)
            }
        }
    }
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSendDealComponent
                .builder()
                .appComponent(appComponent)
                .sendDealModule(SendDealModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.send_activity_send_deal

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.send_doc_deal))
        // If no user is stored, the dealer label is left as is and resolveAccountId stays 0.
        var loginE = DataHelper.getDeviceData<LoginE>(baseContext, "user")
        loginE?.apply {
            tvDealMan.text = account_name
            resolveAccountId = account_id
        }

        val queryReceiveFileDetailE = intent.getSerializableExtra("queryReceiveFileDetailE") as QueryReceiveFileDetailE

        receiveId = queryReceiveFileDetailE.receive_id
        receiveAccountId = queryReceiveFileDetailE.receive_create
        tvReceiveMan.text = queryReceiveFileDetailE.account_name_create

    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvReceiveMan -> {
                // Both chooser requests use type 1. Codes 2001 and 2002 decide in onActivityResult
                // whether the receiver or the dealer is replaced.
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)?.navigation(this, 2001)
            }
            R.id.tvDealMan -> {
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)?.navigation(this, 2002)
            }
            R.id.tvRight -> {

                // The text fields are read inside onConfirm, so the upload uses what was typed at
                // confirm time, not at click time.
                DialogUtil.showStrDialog(this, "是否确认处理？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {

                        resolveResult = etDealContent.text.toString().trim()
                        resolveRemark = etDealRemark.text.toString().trim()

                        // Picked pictures come from pictureList.data2 and travel with the request
                        // that carries the ids and both trimmed texts.
                        mPresenter?.uploadReceiveFileReceiveReply(pictureList.data2, "", RUploadReceiveFileReceiveReply(receiveId, receiveAccountId, resolveAccountId, resolveResult, resolveRemark))
                    }
                }, null, R.string.send_yes, R.string.send_no)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled choosers and pickers change nothing.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            2001 -> {
                data?.apply {
                    getParcelableExtra<PersonE>("data")?.apply {
                        receiveAccountId = account_id
                        tvReceiveMan.text = account_name
                    }
                }
            }
            2002 -> {
                data?.apply {
                    getParcelableExtra<PersonE>("data")?.apply {
                        resolveAccountId = account_id
                        tvDealMan.text = account_name
                    }
                }
            }
            2013 -> {
                // Code 2013 is forwarded to pictureList so it can take in its own pick results.
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun setUploadReplySuc() {
        // Because resolveResult is trimmed, isNotEmpty means it has visible text. Blank result,
        // blank remark and no pictures post "deal_only", and anything else posts "deal_content".
        if (resolveResult.isNotEmpty() || !resolveRemark.isNullOrBlank() || pictureList.data2.isNotEmpty()) {
            EventBus.getDefault().post(EventBusObject(1), "deal_content")
        } else {
            EventBus.getDefault().post(EventBusObject(1), "deal_only")
        }
        // The success layer stays up for 2000 ms on the RxTimer, then it is dismissed and the
        // activity closes itself.
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(it: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

}
