/*
 * Leave request screen: the date field opens DateChooseActivity, onActivityResult keeps and shows
 * the picked range, and submit checks the stored user, the dates and the reason before the
 * presenter uploads the request. A successful upload shows a toast and closes the screen.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerLeaveAddComponent
import com.zenvevel.attendance.di.module.LeaveAddModule
import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.mvp.presenter.LeaveAddPresenter
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.attend_activity_leave_add.*

/** The leave request (/attend/LeaveAddActivity, type "add"): whole days from a picked range, and a reason. */
class LeaveAddActivity : IBaseActivity<LeaveAddPresenter>(), LeaveAddContract.View {

    // Null until a range with a start comes back; its end may still be null.
    private var dates: Pair<String?, String?>? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLeaveAddComponent.builder().appComponent(appComponent).leaveAddModule(LeaveAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.attend_activity_leave_add

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.attend_leave_add)
        // Request code 1 is the one onActivityResult accepts.
        tvDate.setOnClickListener { startActivityForResult(Intent(this, DateChooseActivity::class.java), 1) }
        btnSubmit.setOnClickListener { submit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result extra is read as a Pair; a missing intent or another type gives null, and the
        // earlier choice stays.
        @Suppress("UNCHECKED_CAST")
        val range = data?.getSerializableExtra("data") as? Pair<String?, String?>
        // A cancel, another request code or a range without a start leaves the earlier choice in
        // place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && range?.first != null) {
            dates = range
            // Equal ends show one date; otherwise start and end are joined by 至.
            tvDate.text = if (range.first == range.second) range.first else "${range.first} 至 ${range.second}"
        }
    }

    private fun submit() {
        // With no stored user, submit ends silently, without a toast.
        val user = DataHelper.getDeviceData<LoginE>(this, "user") ?: return
        // Dates are checked before the reason; a missing range shows its tip and stops.
        val (start, end) = dates ?: return ToastUtil.show(this, R.string.attend_leave_date_tip)
        val reason = etReason.text.toString().trim()
        if (reason.isEmpty()) return ToastUtil.show(this, R.string.attend_leave_reason_tip)
        // A missing end is sent as the start, so one picked day is a one-day leave; start!! holds
        // because only ranges with a start are stored.
        mPresenter?.addLeave(RLeaveAdd(user.account_id, user.account_name, start!!, end ?: start, reason))
    }

    override fun addSuccessful() {
        ToastUtil.show(this, R.string.attend_leave_submitted)
        finish()
    }
}
