/*
 * Hosts two pay message list fragments in a tab layout that cannot be swiped, plus a title button
 * that toggles a batch-handling layer on the current tab. The login name and token come from the
 * intent built by newsIntent and are passed to both fragments and to every pay-wait query. The
 * presenter answers in updatePayWait, which sets a tab badge. Events tagged update_msgcount_list
 * re-count the badge, and handle_over closes the layer. Back presses and tab switches close an
 * open layer first.
 */
package com.zenvevel.msgcenter.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.di.component.DaggerMsgPayComponent
import com.zenvevel.msgcenter.di.module.MsgPayModule
import com.zenvevel.msgcenter.mvp.contract.MsgPayContract
import com.zenvevel.msgcenter.mvp.presenter.MsgPayPresenter
import com.zenvevel.msgcenter.mvp.ui.fragment.MsgPayListFragment
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.msg_activity_msg.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * The pay to-do messages (计量管理) in the same two tabs as MsgActivity: 待处理 (type 2, the pay
 * server's to-do list) and 通知 (type 1, which the pay server has none of). The to-do tab's badge
 * counts the unread items.
 */
class MsgPayActivity : IBaseActivity<MsgPayPresenter>(), MsgPayContract.View {
    /**
     * Empty when the intent lacks the extra; the same value goes to both fragments and to every
     * count query.
     */
    private var loginName = ""
    private var tokenId = ""
    /**
     * Set in initData with index 0 as the to-do tab (type 2) and index 1 as the notice tab (type
     * 1), in the same order as the tab titles.
     */
    private lateinit var fragments: List<MsgPayListFragment>

    override fun useFragment() = true

    override fun useEventBus() = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMsgPayComponent.builder()
            .appComponent(appComponent)
            .msgPayModule(MsgPayModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.msg_activity_msg

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "计量管理"
        loginName = intent.getStringExtra("loginName") ?: ""
        tokenId = intent.getStringExtra("tokenId") ?: ""
        // Pages change only through the tabs, not by swiping.
        viewPager.setScanScroll(false)
        fragments = listOf(MsgPayListFragment.newInstance(2, loginName, tokenId), MsgPayListFragment.newInstance(1, loginName, tokenId))
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The selected state of tvRight marks the layer as open, so switching tabs closes
                // it.
                if (tvRight.isSelected) hideLayer()
            }

            override fun onTabReselect(position: Int) {}
        })
        // The title list and the fragment list are paired by index, so their order must match.
        tabLayout.attachViewPager(viewPager, listOf(getString(R.string.msg_wait), getString(R.string.msg_notify)), fragments, this)
        // Only the to-do tab is counted at start.
        mPresenter?.getPayWait(loginName, tokenId, 2)
    }

    fun btnClick(view: View) {
        when (view.id) {
            // While the layer is open, back closes it instead of leaving the screen.
            R.id.btnBack -> if (tvRight.isSelected) hideLayer() else killMyself()
            R.id.tvRight -> if (tvRight.isSelected) hideLayer() else showLayer()
        }
    }

    override fun updatePayWait(t: List<PayWaitE>, msg_type: Int, isOperate: Boolean) {
        // Only the to-do tab has items; a failed answer (e.g. 405) counts none.
        val ok = msg_type == 2 && t.isNotEmpty() && t[0].msg.code == "200"
        // The badge goes on tab 1 for type 1 and on tab 0 otherwise. For example, a type-2 answer
        // with code "200" whose flowData holds three items with a null APP_READ_STATE shows 3 on
        // tab 0.
        tabLayout.showMsg(if (msg_type == 1) 1 else 0, if (ok) t[0].flowData.count { it.APP_READ_STATE == null } else 0)
        // isOperate makes lists subscribed to update_list reload, and they are given the message
        // type.
        if (isOperate) EventBus.getDefault().post(msg_type, "update_list")
    }

    private fun showLayer() {
        tvRight.isSelected = true
        tvRight.setText(R.string.cancel)
        // The layer belongs to the fragment of the tab that is current now, taken by index from
        // fragments.
        fragments[tabLayout.currentItem].showLayer()
    }

    private fun hideLayer() {
        tvRight.isSelected = false
        tvRight.setText(R.string.msg_handle_all)
        fragments[tabLayout.currentItem].hideLayer()
    }

    /** The lists post (type, isOperate) after a change: the badge is counted again. */
    @Subscriber(tag = "update_msgcount_list")
    fun updateCount(msg: Pair<Int, Boolean>) {
        // msg.first is the message type to count and msg.second is passed on as isOperate, which
        // later decides whether update_list is posted.
        mPresenter?.getPayWait(loginName, tokenId, msg.first, msg.second)
    }

    @Subscriber(tag = "handle_over")
    fun cancelHandle(any: Any?) {
        hideLayer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed while the layer is open, so the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && tvRight.isSelected) {
            hideLayer()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Builds the intent whose loginName and tokenId extras initData reads.
         */
        fun newsIntent(context: Context, loginName: String, tokenId: String): Intent =
            Intent(context, MsgPayActivity::class.java).putExtra("loginName", loginName).putExtra("tokenId", tokenId)
    }
}
