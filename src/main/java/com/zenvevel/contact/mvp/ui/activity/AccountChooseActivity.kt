/*
 * Lets the user pick accounts from a list passed in the launching intent and returns the checked
 * ones as the activity result. The intent's "type" extra selects the mode: 2 means single choice,
 * and any other value allows multiple choice and pre-checks the accounts found in the "select"
 * extra. The adapter's items are the shared state: clicks flip their checked flag, and btnClick
 * collects the checked items into the result.
 */
package com.zenvevel.contact.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.ProcessAccount2E
import com.zenvevel.contact.R
import com.zenvevel.contact.di.component.DaggerAccountChooseComponent
import com.zenvevel.contact.di.module.AccountChooseModule
import com.zenvevel.contact.mvp.contract.AccountChooseContract
import com.zenvevel.contact.mvp.presenter.AccountChoosePresenter
import com.zenvevel.contact.mvp.ui.adapter.AdapterAccount
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.contact_activity_account_choose.*

class AccountChooseActivity : IBaseActivity<AccountChoosePresenter>(), AccountChooseContract.View, BaseQuickAdapter.OnItemClickListener {

    // Read from the intent in initData; the default of 0 behaves the same as any value other than
    // 2, which is multiple choice.
    private var type = 0

    private val mAdapter = AdapterAccount()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAccountChooseComponent.builder()
            .appComponent(appComponent)
            .accountChooseModule(AccountChooseModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.contact_activity_account_choose
    }

    override fun initData(savedInstanceState: Bundle?) {

        setTitle("选择下步处理人")

        type = intent.getIntExtra("type", 0)

        mAdapter.setOnItemClickListener(this)
        listView.adapter = mAdapter

        // This extra is required, because a missing "data" list throws here through the non-null
        // assertion.
        val list = intent.getParcelableArrayListExtra<ProcessAccount2E>("data")!!

        // Outside single-choice mode, pre-check the accounts passed in as already selected
        if (type != 2) {
            val list2 = intent.getParcelableArrayListExtra<ProcessAccount2E>("select")
            if (!(list2.isNullOrEmpty())) {
                // Accounts are matched by account_id, so a selected id that is absent from data is
                // ignored, and every data entry that shares a matching id gets checked.
                list2.forEach { e ->
                    list.forEach { e2 ->
                        if (e2.account_id == e.account_id) {
                            e2.checked = true
                        }
                    }
                }
            }
        }
        mAdapter.setNewData(list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val e = mAdapter.data[position]
        if (type == 2) {
            // Single choice: clear the other checked account before toggling this one
            for (e2 in mAdapter.data) {
                // The loop stops at the first other checked item, which keeps at most one item
                // checked as long as the list started with at most one. Clicking the
                // already-checked item skips this loop and simply unchecks it.
                if (e.account_id != e2.account_id && e2.checked) {
                    e2.checked = false
                    break
                }
            }
            e.checked = !e.checked
            mAdapter.notifyDataSetChanged()
        } else {
            e.checked = !e.checked
            mAdapter.notifyDataSetChanged()
        }
    }

    fun btnClick(view: View) {
        val list = ArrayList<ProcessAccount2E>()
        mAdapter.data.forEach { e ->
            if (e.checked) {
                list.add(e)
            }
        }
        // An empty selection shows a toast and returns, leaving the activity open with no result
        // set.
        if (list.isNullOrEmpty()) {
            ToastUtil.show(baseContext, "请选择下步处理人")
            return
        }
        val intent = Intent()
        // The checked items go back under the same "data" key they arrived in, and their checked
        // flags are still true.
        intent.putExtra("data", list)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
