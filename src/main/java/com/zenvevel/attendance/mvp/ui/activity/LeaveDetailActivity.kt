/*
 * Leave detail screen: initData wires the agree and refuse buttons and asks the presenter for the
 * leave named by the intent's id. updateInfo fills the fields and shows the approval buttons only
 * for a pending leave when the permission check allows. After an approval the leave is loaded
 * again, so status and approval reason refresh.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerLeaveDetailComponent
import com.zenvevel.attendance.di.module.LeaveDetailModule
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.mvp.presenter.LeaveDetailPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.attend_activity_leave_detail.*

/**
 * A leave (extra "id"): its days, reason and approval. A pending leave shows 同意/驳回 to
 * accounts that may check leaves; a refusal asks for its reason.
 */
class LeaveDetailActivity : IBaseActivity<LeaveDetailPresenter>(), LeaveDetailContract.View {

    // Read from the intent on each use; a missing extra gives 0.
    private val id get() = intent.getIntExtra("id", 0)

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLeaveDetailComponent.builder().appComponent(appComponent).leaveDetailModule(LeaveDetailModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.attend_activity_leave_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.attend_leave_detail)
        btnAgree.setOnClickListener { mPresenter?.approvalLeave(1, id) }
        // Agree passes 1 and refuse passes 2 with the reason typed in the dialog; nothing is sent
        // if the dialog is not confirmed.
        btnRefuse.setOnClickListener {
            DialogUtil.showEditReasonDialog(this, listener = object : DialogUtil.OnDetermineListener {
                override fun onDetermine(content: String) {
                    mPresenter?.approvalLeave(2, id, content)
                }
            })
        }
        mPresenter?.queryData(id)
    }

    override fun updateInfo(leave: LeaveE) {
        tvName.text = leave.account_name
        tvDate.text = if (leave.app_leave_start_date == leave.app_leave_end_date) leave.app_leave_start_date
            else "${leave.app_leave_start_date} 至 ${leave.app_leave_end_date}"
        tvReason.text = leave.app_leave_reason
        // getOrNull leaves the text empty for a status outside the array instead of throwing.
        tvStatus.text = resources.getStringArray(R.array.attend_leave_status).getOrNull(leave.app_leave_status)
        tvApprovalReason.text = leave.app_leave_approval_reason
        // Hidden first, so a reloaded leave that is no longer pending loses the buttons; only
        // status 0 asks for the permission.
        layoutApproval.visibility = View.GONE
        if (leave.app_leave_status == 0)
            // The callback shows the buttons when the permission is granted and hides them
            // otherwise, with no tip on refusal.
            PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.WorkerLeave,
                PermissionOperateUtil.Action.CHECK, needTip = false) { layoutApproval.visibility = if (it) View.VISIBLE else View.GONE }
    }

    override fun approvalSuccessful() {
        ToastUtil.show(this, R.string.operate_success)
        // Reloading runs updateInfo again, which hides the buttons once the status is no longer 0.
        mPresenter?.queryData(id)
    }
}
