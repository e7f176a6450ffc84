/*
 * Hosts two MsgListFragment tabs for the parent tag passed in the "parentTag" extra. Tab 0 is
 * built with type 2 and tab 1 with type 1. The right-hand button switches a handle-all layer on
 * the current fragment; showLayer and hideLayer always set tvRight's selected state and its text
 * together, so either one tells whether the layer is open. Switching tabs, pressing back, or the
 * "handle_over" event closes the layer. Unread counts are fetched per type through the presenter
 * and shown on the matching tab, and the EventBus subscribers let other code request count
 * refreshes.
 */
package com.zenvevel.msgcenter.mvp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.di.component.DaggerMsgComponent
import com.zenvevel.msgcenter.di.module.MsgModule
import com.zenvevel.msgcenter.mvp.contract.MsgContract
import com.zenvevel.msgcenter.mvp.presenter.MsgPresenter
import com.zenvevel.msgcenter.mvp.ui.fragment.MsgListFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import kotlin.Triple

import kotlinx.android.synthetic.main.msg_activity_msg.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MsgActivity : IBaseActivity<MsgPresenter>(), MsgContract.View {
    private var parentTag = ""
    private lateinit var fragments: MutableList<MsgListFragment>

    override fun useFragment(): Boolean {
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMsgComponent.builder()
            .appComponent(appComponent)
            .msgModule(MsgModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.msg_activity_msg
    }

    override fun initData(savedInstanceState: Bundle?) {
        parentTag = intent.getStringExtra("parentTag") ?: ""
        viewPager.setScanScroll(false)
        fragments = mutableListOf<MsgListFragment>().apply {
            // The order matters because fragments is indexed by tabLayout.currentItem, and
            // updateMsgCount puts type 1 on tab 1 and any other type on tab 0.
            add(MsgListFragment.newInstance(2, parentTag))
            add(MsgListFragment.newInstance(1, parentTag))
        }

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Changing tabs while the layer is open closes it, so it does not stay open after
                // a tab change.
                if (tvRight.text == getString(R.string.cancel)) hideLayer()
            }

            override fun onTabReselect(position: Int) {
            }

        })

        tabLayout.attachViewPager(
            viewPager,
            mutableListOf(
                resources.getString(R.string.msg_wait),
                resources.getString(R.string.msg_notify)
            ),
            fragments,
            this
        )
        val accountId = DataHelper.getIntergerSF(baseContext, "accountId")
        // One count request is sent per tab type; each reply comes back through updateMsgCount.
        mPresenter?.getNewMsgCount(accountId, 2, parentTag)
        mPresenter?.getNewMsgCount(accountId, 1, parentTag)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnBack -> {
                // Back closes an open layer first and finishes the activity only when no layer is
                // open.
                if (tvRight.text == getString(R.string.cancel)) hideLayer()
                else killMyself()
            }
            R.id.tvRight -> {
                if (tvRight.isSelected) hideLayer()
                else showLayer()
            }
        }
    }

    /**
     * Any msg_type other than 1 lands on tab 0, not just type 2.
     */
    override fun updateMsgCount(msg_type: Int, count: Int, isOperate: Boolean) {
        if (msg_type == 1)
            tabLayout.showMsg(1, count)
        else
            tabLayout.showMsg(0, count)

        if (isOperate)
            // The list refresh is posted only for operations, tagged "update_list" and carrying
            // the message type.
            EventBus.getDefault().post(msg_type, "update_list")
    }

    private fun showLayer() {
        tvRight.isSelected = true
        tvRight.setText(R.string.cancel)
        fragments[tabLayout.currentItem].showLayer()
    }

    private fun hideLayer() {
        tvRight.isSelected = false
        tvRight.text = getString(R.string.msg_handle_all)
        fragments[tabLayout.currentItem].hideLayer()
    }

    @Subscriber(tag = "update_msgcount_list")
    fun updateCount(msgList: Triple<Int, String, Boolean>) {
        mPresenter?.getNewMsgCount(
            DataHelper.getIntergerSF(baseContext, "accountId"),
            msgList.first,
            parentTag,
            msgList.second,
            msgList.third
        )
    }

    @Subscriber(tag = "handle_over")
    fun cancelHandle(any: Any? = null) {
        hideLayer()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back key-down while the layer is open only closes the layer, and returning true
        // consumes the event so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN && tvRight.text == getString(
                R.string.cancel
            )
        ) {
            hideLayer()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
