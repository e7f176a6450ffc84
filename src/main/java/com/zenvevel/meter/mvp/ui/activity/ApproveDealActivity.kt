/*
 * Collects an approve-or-reject decision and a remark for one payment period, then sends it
 * through the presenter. initData reads the extras that newsIntent writes. It can hide the reject
 * choice, and it shows the stored signature image or a tip when there is none. submit checks the
 * remark and calls getPayApply. The presenter answers in updateApplySuc: on code 200 it posts the
 * new state under the refresh_pay_data tag and closes the screen, and on code 405 it clears the
 * stored user id and opens the login screen.
 */
package com.zenvevel.meter.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PayApplyE
import com.zenvevel.common.view.entity.PayUserChildE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.meter.R
import com.zenvevel.meter.di.component.DaggerApproveDealComponent
import com.zenvevel.meter.di.module.ApproveDealModule
import com.zenvevel.meter.mvp.contract.ApproveDealContract
import com.zenvevel.meter.mvp.presenter.ApproveDealPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.meter_activity_approve_deal.*

import org.simple.eventbus.EventBus

class ApproveDealActivity:IBaseActivity<ApproveDealPresenter>(),ApproveDealContract.View {
    /**
     * True when the current flow step allows only approval; read from the launch extra and used to
     * hide the reject button.
     */
    private var mFlowStep = false
    private var payUserChildE: PayUserChildE? = null
    private var loginName = ""
    private var tokenId = ""
    private var periodId = ""
    private var mTaskId = ""
    private var imgUrl = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerApproveDealComponent
                .builder()
                .appComponent(appComponent)
                .approveDealModule(ApproveDealModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.meter_activity_approve_deal
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.meter_approval_deal))
        // These four extras must be present, because each non-null assertion throws when its key
        // is missing from the intent.
        loginName = intent.getStringExtra("loginName")!!
        tokenId = intent.getStringExtra("tokenId")!!
        periodId = intent.getStringExtra("periodId")!!
        mTaskId = intent.getStringExtra("mTaskId")!!
        mFlowStep = intent.getBooleanExtra("mFlowStep",mFlowStep)
        // With the reject button gone, only the pass option is left to select.
        if (mFlowStep){
            rbNoPass.visibility = View.GONE
        }
        // The signature comes from device storage under "MeterPayUser". A null result means no
        // stored user, so the tip takes the image's place.
        payUserChildE = DataHelper.getDeviceData(this,"MeterPayUser")

        if (payUserChildE==null){
            tvSignTip.visibility = View.VISIBLE
            imgSign.visibility = View.GONE
        }else{
            imgUrl = payUserChildE!!.signImg
            // An empty signImg leaves both views at the visibility the layout gives them.
            if (imgUrl!=""){
                tvSignTip.visibility = View.GONE
                imgSign.visibility = View.VISIBLE
                GlideUtil.display(this,imgUrl,imgSign)
            }
        }

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = group.findViewById(checkedId)
            // The isPressed check means only user taps change the hint, not checks made in code.
            // The hint marks the remark as optional for pass and required for reject.
            if (radioButton != null && radioButton.isPressed) {
                if (checkedId==R.id.rbPass){
                    etRemark.hint = "请输入（非必填）"
                }else if (checkedId==R.id.rbNoPass){
                    etRemark.hint = "请输入（必填）"
                }
            }
        }
    }

    override fun updateApplySuc(t: List<PayApplyE>) {
        // Only the first entry is read, and an empty list does nothing. Codes other than 200 and
        // 405 only show the toast.
        if (t.isEmpty()) return

        ToastUtil.show(this, t[0].msg.info)
        if (t[0].msg.code=="405"){
            DataHelper.removeSF(this,"UserId")
            try {
                ArmsUtils.startActivity(LoginActivity::class.java)
            }catch (e: Exception){

            }
        }
        if (t[0].msg.code == "200") {
            // ApproveDetailActivity subscribes to this tag. It shows its approve button when
            // appState is 1, hides it when it is 0, then reloads.
            EventBus.getDefault().post(EventBusObject(t[0].appState), "refresh_pay_data")
            finish()
        }
    }

    fun btnClick(view: View){
        when(view.id){
            R.id.tvRight->{
                submit()
            }
            R.id.imgSign->{

            }
        }
    }

    private fun submit(){
        // A rejection needs a non-blank remark after trimming, while a pass may send an empty one.
        if (rbNoPass.isChecked&&etRemark.text.toString().trim().isBlank()){
            ToastUtil.show(this,"请输入审批意见")
            return
        }else{
            // The decision is sent as "yes" only when rbPass is checked, so having no option
            // selected is sent as "no".
            mPresenter?.getPayApply(loginName, tokenId, periodId,etRemark.text.toString().trim(), if (rbPass.isChecked) "yes" else "no", mTaskId)
        }
    }

    companion object {
        /**
         * Builds the launch intent with exactly the keys that initData reads, so the two must stay
         * in step.
         */
        fun newsIntent(activity: Activity, loginName: String, tokenId: String, periodId: String, mTaskId: String,mFlowStep:Boolean): Intent {
            val intent = Intent(activity, ApproveDealActivity::class.java)
            intent.putExtra("loginName", loginName)
            intent.putExtra("tokenId", tokenId)
            intent.putExtra("periodId", periodId)
            intent.putExtra("mTaskId", mTaskId)
            intent.putExtra("mFlowStep", mFlowStep)
            return intent
        }
    }
}
