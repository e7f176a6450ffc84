/*
 * Shows the figures and approval history of one payment period and leads to ApproveDealActivity
 * for a decision. initData reads the extras from newsIntent, shows the approve button only for
 * pending items, and asks the presenter for the detail. updatePayDetailSuc fills the fields and
 * takes the task id and flow-step flag from the last approval step. When ApproveDealActivity posts
 * on refresh_pay_data, toRefreshData sets the button from the new state and loads the detail
 * again, so the task id and flag follow the latest step.
 */
package com.zenvevel.meter.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PayDetailE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.meter.R
import com.zenvevel.meter.di.component.DaggerApproveDetailComponent
import com.zenvevel.meter.di.module.ApproveDetailModule
import com.zenvevel.meter.mvp.contract.ApproveDetailContract
import com.zenvevel.meter.mvp.presenter.ApproveDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.meter_activity_approve_detail.*

import org.simple.eventbus.Subscriber

class ApproveDetailActivity : IBaseActivity<ApproveDetailPresenter>(), ApproveDetailContract.View {
    /**
     * Stays false until updatePayDetailSuc sees flow data, and btnClick passes on whatever value
     * it holds at that moment.
     */
    private var mFlowStep = false
    private var typeDeal = 0//0 待办   1已办
    private var loginName = ""
    private var tokenId = ""
    private var periodId = ""
    /**
     * Empty until a detail with flow data arrives; it is filled from the last approval step.
     */
    private var mTaskId = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerApproveDetailComponent
                .builder()
                .appComponent(appComponent)
                .approveDetailModule(ApproveDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.meter_activity_approve_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.meter_approval_detail))
        // The label is set on every open, but the visibility below depends on typeDeal, and any
        // value other than 0 hides the button.
        findViewById<TextView>(R.id.tvRight).text = getString(R.string.meter_to_approval)
        typeDeal = intent.getIntExtra("typeDeal",typeDeal)
        if (typeDeal == 0){
            findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        }
        // A missing extra leaves the empty default in place and does not throw.
        intent.getStringExtra("loginName")?.let { loginName = it }
        intent.getStringExtra("tokenId")?.let { tokenId = it }
        intent.getStringExtra("periodId")?.let { periodId = it }

        mPresenter?.getPayDetail(loginName, tokenId, periodId)
    }

    override fun updatePayDetailSuc(t: List<PayDetailE>) {
        // An empty list does nothing. Any code other than 200 shows the message and stops before
        // filling the fields, and code 405 also clears UserId and opens the login screen.
        if (t.isEmpty()) return

        if (t[0].msg.code != "200") {
            ToastUtil.show(this, t[0].msg.info)
            if (t[0].msg.code=="405"){
                DataHelper.removeSF(this,"UserId")
                try {
                    ArmsUtils.startActivity(LoginActivity::class.java)
                }catch (e: Exception){

                }
            }
            return
        }

        tvProName.text = t[0].periodData.PRO_NAME
        tvSectionName.text = t[0].periodData.SEG_NAME
        tvLimitName.text = t[0].periodData.PERIOD_NAME
        tvLimitNumber.text = t[0].periodData.PERIOD_NUMBER

        tvUnitName.text = t[0].periodData.CONTRACTOR
        // Each amount is shown as text with the currency suffix added; the number itself is not
        // formatted.
        tvLastTotalPay.text = "${t[0].periodData.sqmMoney}元"
        tvCurrentPay.text = "${t[0].periodData.bqMoney}元"
        tvCurrentTotalPay.text = "${t[0].periodData.bqmMoney}元"

        // With no flow data, the history view keeps its layout visibility and the task id and flag
        // keep their earlier values.
        if (t[0].flowData.isNotEmpty()){
            approveProcessView.visibility = View.VISIBLE
            approveProcessView.setData(t[0].flowData)
            // The last flowData entry counts as the current step. For example, with three entries
            // the one at index 2 supplies the task id.
            mTaskId = t[0].flowData[t[0].flowData.size - 1].task_Id
            // `mFlowStep` is set here from the current step on each refresh.
            mFlowStep = t[0].flowData[t[0].flowData.size - 1].flowStep=="rect1"
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscriber(tag = "refresh_pay_data")
    fun toRefreshData(event: EventBusObject<Int> ) {
        // A value other than 0 or 1 leaves the button as it is but still triggers the reload.
        if (event.value == 1) {
            findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
        }
        if (event.value == 0){
            findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        }
        mPresenter?.getPayDetail(loginName, tokenId, periodId)
    }

    fun btnClick(view: View){
        when(view.id){
            R.id.tvRight->{
                // Passes the task id and flag taken from the most recently loaded detail.
                launchActivity(ApproveDealActivity.newsIntent(this,loginName, tokenId,periodId, mTaskId,mFlowStep))
            }
        }
    }

    companion object {
        /**
         * A typeDeal of 0 shows the approve button and any other value hides it.
         */
        fun newsIntent(activity: Activity, typeDeal: Int, loginName: String, tokenId: String, periodId: String): Intent {
            val intent = Intent(activity, ApproveDetailActivity::class.java)
            intent.putExtra("typeDeal", typeDeal)
            intent.putExtra("loginName", loginName)
            intent.putExtra("tokenId", tokenId)
            intent.putExtra("periodId", periodId)
            return intent
        }
    }
}
