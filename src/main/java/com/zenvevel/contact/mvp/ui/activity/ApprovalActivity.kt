/*
 * Lets a reviewer answer one step of an approval flow: pass or reject, sign, add a remark and,
 * where the next step needs it, pick who handles it, then sends the answer through the presenter.
 * initData reads the record's ids from the intent and asks the presenter for the flow.
 * updateProcess caches that flow and calls findLevel, which works out the next level, fills
 * applyInfo and sets up the next-step card. The chooser and signature screens report back through
 * onActivityResult, which updates the same applyInfo. submit checks the form and builds an
 * RApproval2 from applyInfo; successful then posts an EventBus event with the intent's tag and
 * value and closes the screen.
 */
package com.zenvevel.contact.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.ApplyInfo
import com.zenvevel.common.view.entity.NextApproveLevel
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.ProcessAccount2E
import com.zenvevel.common.view.entity.RApproval2
import com.zenvevel.common.view.mvp.ui.activity.SignActivity
import com.zenvevel.common.widget.FlowDelLayout
import com.zenvevel.contact.R
import com.zenvevel.contact.di.component.DaggerApprovalComponent
import com.zenvevel.contact.di.module.ApprovalModule
import com.zenvevel.contact.mvp.contract.ApprovalContract
import com.zenvevel.contact.mvp.presenter.ApprovalPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import org.simple.eventbus.EventBus

class ApprovalActivity : IBaseActivity<ApprovalPresenter>(), ApprovalContract.View {

    /**
     * Detail type of the next level, set by findLevel; showNextStep reads it to keep the card
     * hidden for types 4 and 5.
     */
    private var processType = 0
    private var processId = 0
    /**
     * Set to true by findLevel when no level follows the current one, so there is no one to
     * choose.
     */
    private var isLast = false
    /**
     * Level the record is at now, from the intent. findLevel matches it against process levels
     * and, if no match is found, uses it as a one-based position in process_list.
     */
    private var revise_info_now_level = 0
    /**
     * Id of the flow that is passed to getProcess.
     */
    private var revise_record_process_id_union = 0
    private var eventBusTag = ""
    private var revise_record_name = ""
    /**
     * Reviewers of the current step as passed in, not the next step's choice kept in applyInfo;
     * findLevel only acts when this user's id is listed here.
     */
    private var revise_account_review_account_ids = "" //可能存在的多个上级用逗号隔开
    /**
     * Overwritten in initData, where a missing extra gives 0.
     */
    private var eventBusValue = 1
    /**
     * Flow from the presenter, null until updateProcess runs; the radio listener and showNextStep
     * reuse it instead of fetching again.
     */
    private var process: Process2E? = null
    /**
     * Candidates for the next level, handed to the chooser. It is null before findLevel runs and
     * at the last level; then both chooser buttons only show a toast.
     */
    private var account: ArrayList<ProcessAccount2E>? = null
    /**
     * Collects the reply: next level, its name, review type, chosen ids and the signature name,
     * all read by submit.
     */
    private var applyInfo = ApplyInfo()
    /**
     * People picked in the multi-person chooser, kept in the same order as the chips, so a chip's
     * position indexes into it.
     */
    private var selAccount = arrayListOf<ProcessAccount2E>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerApprovalComponent
            .builder()
            .appComponent(appComponent)
            .approvalModule(ApprovalModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.contact_activity_approval

    override fun keyboardEnable() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, leaving the signature and the selection as
        // they were.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when {
                    requestCode == SignActivity.SIGN_REQUESTCODE -> {
                        // Reads the signature back from shared preferences, not from the result
                        // intent: the name under "sing_name" for submit and the url under
                        // "sign_url" for display.
                        applyInfo.revise_record_sign_pic = DataHelper.getStringSF(baseContext, "sing_name")
                        findViewById<TextView>(R.id.tvSignTip).visibility = View.GONE
                        findViewById<ImageView>(R.id.imgSign).visibility = View.VISIBLE
                        GlideUtil.display(baseContext, DataHelper.getStringSF(baseContext, "sign_url"), findViewById(R.id.imgSign))
                    }
                    // 11102 is the request code both chooser buttons use.
                    requestCode == 11102 && data != null -> {
                        // The result replaces the whole selection; a missing "data" extra throws
                        // here.
                        selAccount = data.getParcelableArrayListExtra<ProcessAccount2E>("data")!!
                        // For review type 1 only the first chosen person counts. This throws if
                        // the chooser returns an empty list.
                        if (applyInfo.revise_account_review_type == 1) {
                            findViewById<TextView>(R.id.tvClr).text = selAccount[0].account_name.defaultValue("— —")
                            applyInfo.revise_account_review_account_ids = selAccount[0].account_id.toString()
                        } else {
                            // Other types show the whole list as chips and join all ids.
                            updateFlowLayout()
                        }
                    }
                }
            }
        }
    }

    fun btnClick(v: View) {
        when (v.id) {
            // Single pick: sends only the candidates, with type 2.
            R.id.tvClr -> {
                if (account == null) {
                    ToastUtil.show(baseContext, "没有可选人员")
                    return
                }
                NavigateUtil.newIntent("/contact/AccountChooseActivity")
                    .putExtra("data", account!!)
                    .putExtra("type", 2)
                    ?.navigation(this, 11102)
            }
            // Multi pick: also sends the current selection under "select", with type 1.
            R.id.btnAddClr -> {
                if (account == null) {
                    ToastUtil.show(baseContext, "没有可选人员")
                    return
                }
                NavigateUtil.newIntent("/contact/AccountChooseActivity")
                    .putExtra("select", selAccount)
                    .putExtra("data", account!!)
                    .putExtra("type", 1)
                    ?.navigation(this, 11102)
            }
            // The tip stays visible until a signature exists, and submit checks that.
            R.id.tvSignTip -> {
                startActivityForResult(Intent(this, SignActivity::class.java), SignActivity.SIGN_REQUESTCODE)
            }
            R.id.tvRight -> {
                submit()
            }
        }
    }

    override fun showNextStep() {
        // With the flow cached, findLevel runs now. Otherwise the flow is fetched and findLevel
        // runs later from updateProcess, so the visibility check below still sees the old isLast
        // and processType.
        process?.also {
            findLevel(it)
        } ?: run {
            mPresenter?.getProcess(revise_record_process_id_union)
        }
        // Shown after findLevel, which hides the card for a step this reviewer does not pick alone.
        // The last step and types 4 and 5 have no one to pick, so their card stays hidden.
        if (!isLast && processType != 4 && processType != 5)
            findViewById<CardView>(R.id.layoutNextStep).visibility = View.VISIBLE
    }

    /**
     * Keeps the chips, the tvClr placeholder and applyInfo's ids in step with selAccount.
     */
    private fun updateFlowLayout(){
        if (selAccount.isNotEmpty()) {
            findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvClr).visibility = View.GONE
            val data = arrayListOf<String>()
            val ids = StringBuilder()
            selAccount.forEach {
                data.add(it.account_name.defaultValue("— —"))
                ids.append(it.account_id).append(",")
            }
            // The list is non-empty here, so a trailing comma is always there to drop: ids 7 and 9
            // give "7,9," and then "7,9".
            ids.deleteCharAt(ids.length - 1)
            applyInfo.revise_account_review_account_ids = ids.toString()
            findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).setNewData(data)
        } else {
            findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).visibility = View.GONE
            findViewById<TextView>(R.id.tvClr).visibility = View.VISIBLE
            // Cleared so that submit asks for a next reviewer again.
            applyInfo.revise_account_review_account_ids = ""
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing string extra becomes an empty string, and a missing int extra becomes 0.
        revise_account_review_account_ids = intent.getStringExtra("revise_account_review_account_ids") ?: ""
        eventBusTag = intent.getStringExtra("eventBusTag") ?: ""
        revise_record_name = intent.getStringExtra("revise_record_name") ?: ""
        eventBusValue = intent.getIntExtra("eventBusValue", 0)
        processId = intent.getIntExtra("processId", 0)
        revise_record_process_id_union = intent.getIntExtra("revise_record_process_id_union", 0)
        revise_info_now_level = intent.getIntExtra("revise_info_now_level", 0)
        findViewById<TextView>(R.id.tvFlowChartName).text = intent.getStringExtra("processTitle") ?: ""
        title = "审批回复"
        // A signature saved earlier is reused, so submit does not ask for one again.
        var imgUrl = DataHelper.getStringSF(baseContext, "sign_url")
        if (!imgUrl.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvSignTip).visibility = View.GONE
            findViewById<ImageView>(R.id.imgSign).visibility = View.VISIBLE
            GlideUtil.display(baseContext, imgUrl, findViewById(R.id.imgSign))
            applyInfo.revise_record_sign_pic = DataHelper.getStringSF(baseContext, "sing_name")
        }
        // Deleting a chip removes the person at the same position; positions past the list are
        // ignored.
        findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).setOnItemDelListener { position, count ->
            if (position < selAccount.size) {
                selAccount.removeAt(position)
                updateFlowLayout()
            }
        }
        // Reject clears any chosen next reviewers and hides the card. Switching back to pass
        // recomputes the panel from the cached flow, or does nothing if the flow has not arrived
        // yet.
        findViewById<RadioGroup>(R.id.rbg).setOnCheckedChangeListener { group, checkedId ->
            if (findViewById<RadioButton>(R.id.rbNotPass).isChecked) {
                findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).removeAll()
                selAccount.clear()
                applyInfo.revise_account_review_account_ids = ""
                findViewById<TextView>(R.id.tvClr).text = ""
                updateFlowLayout()
                findViewById<CardView>(R.id.layoutNextStep).visibility = View.GONE
            } else {
                process?.apply {
                    findLevel(this)
                }
            }
        }
        mPresenter?.getProcess(revise_record_process_id_union)
    }

    override fun updateProcess(process: Process2E) {
        this.process = process
        findLevel(process)
    }

    override fun successful() {
        EventBus.getDefault().post(eventBusValue, eventBusTag)
        finish()
    }


    /*找出下一级人员*/
    private fun findLevel(process: Process2E) {
        // The stored user id is compared as text against the listed ids.
        val myAccountId = DataHelper.getIntergerSF(baseContext, "accountId")
        // Leave the panel untouched unless the user's id appears in the comma-separated reviewer
        // list this record was handed to. The check compares each listed id in that string.
        if (!revise_account_review_account_ids.split(",").contains(myAccountId.toString())) return
        findViewById<TextView>(R.id.tvClr).text = ""
        findViewById<FlowDelLayout>(R.id.personFlowLayoutClr).removeAll()
        // Pair of index into process_list and level. The loop replaces the default index with the
        // first entry at the current level that lists this user. Example: at level 2, with levels
        // 1, 2 and 3 and the user in the entry at index 1, target becomes (1, 2) and index 2 is
        // the next step.
        var target = Pair(revise_info_now_level - 1, revise_info_now_level)
        for ((index, pro) in process.process_list.withIndex()) {
            if (pro.process_level == target.second && pro.account_list.any { it.account_id == myAccountId }) {
                target = Pair(index, pro.process_level)
                break
            }
        }
        // With 3 entries and target index 1, 3 > 2, so the entry at index 2 is the next step.
        if (process.process_list.size > target.first + 1) {//有下一级
            isLast = false
            findViewById<CardView>(R.id.layoutNextStep).visibility = View.VISIBLE
            process.process_list[target.first + 1].also { pro ->
                findViewById<TextView>(R.id.tvNextStep).text = pro.process_detail_name.defaultValue("— —")
                applyInfo.revise_info_now_level = pro.process_level
                applyInfo.revise_info_now_name = pro.process_detail_name.defaultValue("")
                applyInfo.revise_account_review_type = pro.process_detail_type
                // Copied into a new list that is handed to the chooser.
                account = ArrayList(pro.account_list)
                processType = pro.process_detail_type
                // Type 1 picks one person through tvClr. Type 3 hides the reviewer row. Types 4
                // and 5 hide the card and make every candidate a reviewer. Any other type uses
                // chips and the add button.
                when (pro.process_detail_type) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.layoutClr).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.btnAddClr).visibility = View.GONE
                        findViewById<TextView>(R.id.tvClr).isEnabled = true
                    }
                    3 -> findViewById<LinearLayout>(R.id.layoutClr).visibility = View.GONE
                    4 -> {
                        findViewById<CardView>(R.id.layoutNextStep).visibility = View.GONE
                        // Joins all candidate ids, so 3 and 8 give "3,8"; with no candidates the
                        // string stays empty.
                        val sb = StringBuilder()
                        account!!.forEach {
                            sb.append(it.account_id).append(",")
                        }
                        if (sb.endsWith(",")) {
                            sb.deleteCharAt(sb.length - 1)
                        }
                        applyInfo.revise_account_review_account_ids = sb.toString()
                    }
                    5 -> {
                        findViewById<CardView>(R.id.layoutNextStep).visibility = View.GONE
                        val sb = StringBuilder()
                        account!!.forEach {
                            sb.append(it.account_id).append(",")
                        }
                        if (sb.endsWith(",")) {
                            sb.deleteCharAt(sb.length - 1)
                        }
                        applyInfo.revise_account_review_account_ids = sb.toString()
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.layoutClr).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.arrow).visibility = View.GONE
                        findViewById<ImageView>(R.id.btnAddClr).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvClr).isEnabled = false
                        // The card stays only when this user is the only listed reviewer of the
                        // current step; for a list such as "5,6" it is hidden and no next
                        // reviewers are sent.
                        if (myAccountId.toString() == revise_account_review_account_ids) {
                            findViewById<CardView>(R.id.layoutNextStep).visibility = View.VISIBLE
                        } else {
                            findViewById<CardView>(R.id.layoutNextStep).visibility = View.GONE
                            applyInfo.revise_account_review_account_ids = ""
                        }
                    }
                }
            }
        } else {
            isLast = true
            findViewById<CardView>(R.id.layoutNextStep).visibility = View.GONE
            // With no next entry, the level sent is one past the current one, with an empty name,
            // type 0 and no ids.
            applyInfo.revise_info_now_level = target.second + 1
            applyInfo.revise_info_now_name = ""
            applyInfo.revise_account_review_type = 0
            applyInfo.revise_account_review_account_ids = ""
            account = null
        }
    }

    private fun submit() {
        // A visible tip means no signature has been set yet.
        if (findViewById<TextView>(R.id.tvSignTip).visibility == View.VISIBLE) {
            ToastUtil.show(baseContext, "请设置签名")
            return
        }
        // Next reviewers are required only when both the card and the reviewer row show. Type 3,
        // types 4 and 5, the last step and reject all skip this check.
        if (findViewById<CardView>(R.id.layoutNextStep).visibility == View.VISIBLE &&
            findViewById<LinearLayout>(R.id.layoutClr).visibility == View.VISIBLE &&
            applyInfo.revise_account_review_account_ids.isEmpty()) {
            ToastUtil.show(baseContext, "请选择下步处理人")
            return
        }
        // A remark is required only when rejecting.
        if (findViewById<RadioButton>(R.id.rbNotPass).isChecked) {
            if (findViewById<EditText>(R.id.tvRemark).text.isNullOrBlank()) {
                ToastUtil.show(baseContext, "请输入备注")
                return
            }
        }
        // Ids, type, level and name are whatever findLevel and the choosers last left in
        // applyInfo; the status is 4 for pass and 6 otherwise.
        mPresenter?.approval(
            RApproval2(
                level = NextApproveLevel(
                    ids = applyInfo.revise_account_review_account_ids,
                    process_detail_type = applyInfo.revise_account_review_type,
                    process_level = applyInfo.revise_info_now_level,
                    process_detail_name = applyInfo.revise_info_now_name
                ),
                process_record_id = processId,
                process_record_name = revise_record_name,
                process_record_remark = findViewById<EditText>(R.id.tvRemark).text.toString().defaultValue(""),
                process_record_sign_pic = applyInfo.revise_record_sign_pic,
                process_record_status = if(findViewById<RadioButton>(R.id.rbPass).isChecked){
                    4//审批
                }else{
                    6//驳回
                }
            )
        )
    }
}
