/*
 * Shows one contract's details and lets the current user act on it. initData reads the contract id
 * and a type filter from the launching Intent and sets up the file list. It then asks the
 * presenter for the detail. updateDetail fills the fields and status icon, then picks the header
 * button's label and action from the user's role and the contract state. Revoke success, a
 * finished download (via EventBus) and an approval update (via EventBus) each refresh the screen
 * or a file row.
 */
package com.zenvevel.contact.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.contact.R
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.di.component.DaggerContactDetailComponent
import com.zenvevel.contact.di.module.ContactDetailModule
import com.zenvevel.contact.mvp.contract.ContactDetailContract
import com.zenvevel.contact.mvp.presenter.ContactDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.contact_activity_contact_detail.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ContactDetailActivity : IBaseActivity<ContactDetailPresenter>(), ContactDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Refreshes only the row saved in posItem by onItemClick. If no download was started from
     * here, that is row 0.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: Any) {
        adapterFile.notifyItemChanged(posItem)
    }

    /**
     * Reloads the detail with the stored id. This tag is posted by revokeSuccessful, and the same
     * tag is passed to ApprovalActivity as eventBusTag.
     */
    @Subscriber(tag = "update_contact_list")
    fun update(value: Any) {
        mPresenter?.getDetail(id)
    }

    @Inject
    lateinit var adapterFile: AdapterFileList
    /**
     * Contract id from the Intent, 0 when the extra is absent. Reused for every reload and for the
     * revoke call.
     */
    private var id: Int = 0
    /**
     * Role filter from the Intent. 0 lets both the creator branches (type 0 or 1) and the reviewer
     * branch (type 0 or 2) apply. 1 allows only creator actions and 2 only reviewer actions.
     */
    private var type: Int = 0
    private var posItem: Int = 0

    /**
     * A file already stored locally is opened in place. Otherwise the row position is remembered
     * so changeFileStatus can refresh that row after the download screen finishes. When no local
     * path resolves for a stored file, nothing happens.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fileE = adapterFile.data[position] as FileE
        if (FileUtil.hasFile(this, fileE.url)) {
            FileUtil.getFilePathByUrl(this, fileE.url)?.let {
                FileUtil.openFile(this, it)
            }
        } else {
            posItem = position
            var intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", fileE)
            launchActivity(intent)
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerContactDetailComponent
                .builder()
                .appComponent(appComponent)
                .contactDetailModule(ContactDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.contact_activity_contact_detail
    }

    /**
     * setTitle and reading the extras come first because updateDetail and the click handlers
     * depend on id and type.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("合同详情")

        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)

        // Hidden until updateDetail decides whether the user has an action on this contract.
        tvRight.visibility = View.GONE
        fileList.layoutManager = LinearLayoutManager(this)

        adapterFile.setOnItemClickListener(this)
        fileList.adapter = adapterFile
        fileList.isNestedScrollingEnabled = false

        // Placeholder action with no extras. updateDetail replaces it whenever one of its role
        // branches matches.
        tvRight.setOnClickListener {
            launchActivity(ApprovalActivity::class.java)
        }


        // Must run before updateDetail can call setProcessId on the same view.
        approvalRecordView.initView(this)
        mPresenter?.getDetail(id)
    }

    /**
     * Clears the header button first, so a refresh after revoke or approval hides any action that
     * no longer applies.
     */
    override fun updateDetail(detail: Entity.ContactDetail) {
        tvRight.visibility = View.GONE
        // A revise_info_id_union of 0 means there is no approval process, so the record section is
        // hidden and setProcessId is skipped.
        if(detail.revise_info_id_union == 0) {
            layoutApproval.visibility = View.GONE
        }else {
            layoutApproval.visibility = View.VISIBLE
            approvalRecordView.setProcessId(detail.revise_info_id,detail.revise_info_process_id_union,detail.revise_info_now_level,detail.revise_info_state)
        }
        tvOrg.text = defaultValue(detail.organ, "— —")
        tvType.text = defaultValue(detail.contract_type_name, "— —")
        tvNumber.text = defaultValue(detail.contract_number, "— —")
        tvName.text = defaultValue(detail.contract_name, "— —")
        tvMoney.text = defaultValue(detail.contract_total_money, "— —")
        // The when branches also set the text colour. Codes other than 1 or 2 give empty text and
        // keep the previous colour.
        tvJinji.text = when (detail.contract_urgent) {
            1 -> {
                tvJinji.setTextColor(ContextCompat.getColor(baseContext, R.color.color_green))
                "正常"
            }
            2 -> {
                tvJinji.setTextColor(ContextCompat.getColor(baseContext, R.color.color_tv_mark_red))
                "紧急"
            }
            else -> {
                ""
            }
        }
        tvLvXing.text = when (detail.contract_performance) {
            1 -> "履行中"
            2 -> "已履行"
            else -> {
                ""
            }
        }
        tvProject.text = defaultValue(detail.contract_unit, "— —")
        tvSignTime.text = defaultValue(detail.contract_sign_time, "— —")
        tvSubmitTime.text = defaultValue(detail.create_time, "— —")

        tvJiaFang.text = defaultValue(detail.contract_first, "— —")
        tvZeRenDanWei.text = defaultValue(detail.contract_duty_part, "— —")
        tvZeRenRen.text = defaultValue(detail.contract_duty_person, "— —")
        tvJbrTel.text = defaultValue(detail.contract_phone, "")

        tvYiFang.text = defaultValue(detail.contract_second, "— —")
        tvYiFangTel.text = defaultValue(detail.contract_second_name, "— —")
        tvYiFangQk.text = defaultValue(detail.contract_second_situation, "— —")

        tvZaiYao.text = defaultValue(detail.contract_abstract, "— —")
        tvRemark.text = defaultValue(detail.contract_text, "")

        imgStatus.visibility = View.VISIBLE
        // contract_state 2 wins over contract_confirm and always shows the void icon. Otherwise
        // confirm codes 1 to 6 each map to an icon, and any other value hides it.
        when {
            detail.contract_state == 2 -> imgStatus.setImageResource(R.mipmap.icon_approval_void)
            else -> when (detail.contract_confirm) {
                1 -> imgStatus.setImageResource(R.mipmap.icon_approval_pending)
                2 -> imgStatus.setImageResource(R.mipmap.icon_approval_under)
                3 -> imgStatus.setImageResource(R.mipmap.icon_approval_agree)
                4 -> imgStatus.setImageResource(R.mipmap.icon_approval_not_agree)
                5 -> imgStatus.setImageResource(R.mipmap.icon_approval_filed)
                6 -> imgStatus.setImageResource(R.mipmap.icon_approval_void)
                else -> imgStatus.visibility = View.GONE
            }
        }

        if (detail.file_ls.isNullOrEmpty().not()) {
            layoutFile.visibility = View.VISIBLE
            adapterFile.setNewData(detail.file_ls)
        }
        // Current user id read from stored preferences. It is compared with create_user and with
        // the reviewer id list.
        var accountId = DataHelper.getIntergerSF(baseContext, "accountId")
        // A voided contract (state 2) offers no header action at all.
        if (detail.contract_state != 2) {
            // Because && binds tighter than ||, this matches confirm 1 or 2 for any process. It
            // matches confirm 5 only when revise_info_id_union is 0. For example, confirm 5 with
            // union 7 fails. The button visibility is left as cleared above.
            if ((type == 1 || type == 0) && detail.create_user == accountId && (detail.contract_confirm == 1 || detail.contract_confirm == 2 || detail.contract_confirm == 5 && detail.revise_info_id_union == 0)) {
                tvRight.visibility = View.GONE
                (tvRight as TextView).text = "撤销"
                tvRight.setOnClickListener {
                    if (detail.contract_confirm == 1 || detail.contract_confirm == 2 || detail.contract_confirm == 5 && detail.revise_info_id_union == 0) {
                        DialogUtil.showDialog(this, "确定要撤销本条合同吗？", object : DialogUtil.ConfirmListener {
                            override fun onConfirm() {
                                // Second argument 1 selects the revoke action of the shared
                                // presenter call.
                                mPresenter?.revoke(id, 1)
                            }
                        })
                    }
                }
            }

            // Only the creator of an approved contract (confirm 3) gets this button. It cannot
            // overlap the revoke branch, which needs confirm 1, 2 or 5.
            if ((type == 1 || type == 0) && detail.create_user == accountId && detail.contract_confirm == 3) { //评审通过的合同可以点击归档
                tvRight.visibility = View.VISIBLE
                (tvRight as TextView).text = "归档"
                tvRight.setOnClickListener {
                    DialogUtil.showDialog(this, "确定要归档本条合同吗？", object : DialogUtil.ConfirmListener {
                        override fun onConfirm() {
                            // Same presenter call as revoke, with action 2.
                            mPresenter?.revoke(id, 2)
                        }
                    })
                }
            }

            // Reviewer membership is tested against each id of the comma-separated list.
            if ((type == 0 || type == 2) && (detail.contract_confirm == 1 || detail.contract_confirm == 2) && (detail.revise_account_review_account_ids.split(",").contains(accountId.toString()))) { //我审批的合同去审批
                // This branch runs last, so for confirm 1 or 2 it overrides the creator's revoke
                // label and listener when the user is also a reviewer.
                tvRight.visibility = View.VISIBLE
                (tvRight as TextView).text = "去审批"
                tvRight.setOnClickListener {
                    var intent = Intent(this, ApprovalActivity::class.java)
                    intent.putExtra("revise_record_process_id_union", detail.revise_info_process_id_union)
                    intent.putExtra("processId", detail.revise_info_id)
                    intent.putExtra("revise_account_review_account_ids", detail.revise_account_review_account_ids)
                    intent.putExtra("revise_record_name", detail.revise_info_now_name)
                    intent.putExtra("revise_info_now_level", detail.revise_info_now_level)
                    intent.putExtra("processTitle", detail.approve_revise_info_title)
                    // ApprovalActivity receives this screen's own reload tag so that a finished
                    // approval can trigger update here.
                    intent.putExtra("eventBusTag", "update_contact_list")
                    launchActivity(intent)
                }
            }
        }

    }

    /**
     * Posting the tag refreshes other subscribers to update_contact_list. The following getDetail
     * reloads this screen, which rebuilds the header button for the new state.
     */
    override fun revokeSuccessful() {
        EventBus.getDefault().post(1, "update_contact_list")
        mPresenter?.getDetail(id)
    }
}
