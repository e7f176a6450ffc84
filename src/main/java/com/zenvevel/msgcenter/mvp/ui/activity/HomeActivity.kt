/*
 * Shows the message-centre home screen, with a refreshable list of message modules above a
 * separate payment summary block. Every resume forces a refresh. The refresh calls loadListData,
 * which asks the presenter for both the module list and the pay-wait data, using the account and
 * UserId read from shared preferences in initData. Tapping a module opens MsgActivity with that
 * module's module_eng as parentTag, and tapping the pay block opens MsgPayActivity. A pay result
 * either fills in the total and unread counts or, on code "405", removes the stored UserId and
 * sends the user to login.
 */
package com.zenvevel.msgcenter.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PayFlowDataE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.di.component.DaggerHomeComponent
import com.zenvevel.msgcenter.di.module.HomeModule
import com.zenvevel.msgcenter.entity.MsgHomeE
import com.zenvevel.msgcenter.mvp.contract.HomeContract
import com.zenvevel.msgcenter.mvp.presenter.HomePresenter
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterHome
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper

import kotlinx.android.synthetic.main.msg_activity_home.*

import javax.inject.Inject

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnItemClickCallBack {

    @Inject
    lateinit var msgAdapter: AdapterHome

    private var footerView: View? = null
    private var loginName = ""
    private var tokenId = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.msg_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {

        setTitle(R.string.permission_work_msg)

        // Both values are read once here, so the later refreshes and the pay screen reuse them.
        loginName = DataHelper.getStringSF(this, "account")
        tokenId = DataHelper.getStringSF(this, "UserId")

        // The activity itself is passed in as the callback, because it implements both the refresh
        // and item-click interfaces of RefreshRecyclerView.
        listView.init(
            LinearLayoutManager(baseContext),
            msgAdapter, this, null, false, this, null, R.layout.msg_view_empty
        )

        layoutMsgContentPay.setOnClickListener {
            launchActivity(MsgPayActivity.newsIntent(this,loginName,tokenId))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads the counts after the user returns from MsgActivity or
        // MsgPayActivity.
        listView.forceRefresh()
    }

    override fun loadListData() {
        // These are two independent requests, so the module list and the pay block update
        // separately and may fail separately.
        mPresenter?.getData()
        mPresenter?.getPayWait(loginName, tokenId)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        loadListData()
    }


    override fun onItemClick(position: Int) {
        // Inside run, module_eng resolves on the tapped item, taken from the adapter's data at
        // that position.
        msgAdapter.data[position].run {
            launchActivity(
                Intent(this@HomeActivity, MsgActivity::class.java)
                    .putExtra("parentTag", module_eng)
            )
        }
    }

    override fun updateData(data: List<MsgHomeE>) {
        listView.notifyData(data)

    }

    override fun updatePayWait(t: List<PayWaitE>) {
        // This list starts empty, so the empty-response branch always shows a total of 0.
        val data = mutableListOf<PayFlowDataE>()

        iconPay.setImageResource(R.mipmap.icon_message_pay)
        tvNamePay.text = "计量管理"

        if (t.size == 0){
            val tvCount = "共${data.size}条消息"
            // The span runs from index 1 to length-3, which colours just the number. For "共0条消息"
            // (length 5) it covers index 1 to 2, that is "0"; for "共12条消息" (length 6) it covers 1
            // to 3, that is "12".
            tvCountPay.text = StringUtil.getSpannableString(tvCount, Color.BLUE, 1, tvCount.length-3)
            tvNewCountPay.visibility = View.GONE
            redPointPay.visibility = View.GONE
        }else{
            // Only the first element of the response is examined, both for the error code and for
            // the flow data.
            if (t[0].msg.code == "405"){
                // Token rejected: drop it and go back to the login screen
                ToastUtil.show(this, t[0].msg.info)
                DataHelper.removeSF(this, "UserId")
                try {
                    ArmsUtils.startActivity(LoginActivity::class.java)
                } catch (e: Exception) {
                }
                // Returning here skips the final line, so on this path the pay block is not made
                // visible.
                return
            }else {
                // Only t[0].flowData is counted; any later elements are ignored.
                data.addAll(t[0].flowData)
                val tvCount = "共${data.size}条消息"
                tvCountPay.text = StringUtil.getSpannableString(tvCount, Color.BLUE, 1, tvCount.length-3)
                var count = 0
                data.forEach {
                    // An entry counts as unread when its APP_READ_STATE is null.
                    it.run { if (APP_READ_STATE == null) count++ }
                }

                val tvNCount = "未读${count}条"
                // Here the span runs from index 2 to length-1. For "未读3条" (length 4) that covers
                // index 2 to 3, that is "3".
                tvNewCountPay.text = StringUtil.getSpannableString(tvNCount, Color.RED, 2, tvNCount.length-1)
                if (count > 0) {
                    tvNewCountPay.visibility = View.VISIBLE
                    redPointPay.visibility = View.VISIBLE
                } else {
                    tvNewCountPay.visibility = View.GONE
                    redPointPay.visibility = View.GONE
                }
            }
        }

        // The pay block appears only after a non-405 response has been applied.
        layoutMsgContentPay.visibility = View.VISIBLE
    }
}
