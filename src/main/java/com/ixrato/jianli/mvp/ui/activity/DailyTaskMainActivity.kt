/*
 * Shows the daily-tasks menu and turns row clicks into route navigation. The leave and contract
 * rows are gated on permission checks through PermissionOperateUtil. initData decides at start
 * whether the leave row is shown, and btnClick checks again when it is tapped. The log, clock-in
 * and send rows navigate by route string with no check.
 */
package com.ixrato.jianli.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.putExtra
import com.jess.arms.di.component.AppComponent
import com.ixrato.jianli.R
import com.ixrato.jianli.di.component.DaggerDailyTaskMainComponent
import com.ixrato.jianli.di.module.DailyTaskMainModule
import com.ixrato.jianli.mvp.contract.DailyTaskMainContract
import com.ixrato.jianli.mvp.presenter.DailyTaskMainPresenter
import kotlinx.android.synthetic.main.activity_daily_task_main.*

class DailyTaskMainActivity : IBaseActivity<DailyTaskMainPresenter>(),DailyTaskMainContract.View{

        override fun initData(savedInstanceState: Bundle?) {
                setTitle(getString(R.string.daily_tasks))

                // The leave row is made visible only when the WorkerLeave UPLOAD check reports
                // success; otherwise it keeps its current visibility.
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.WorkerLeave,
                        PermissionOperateUtil.Action.UPLOAD, false) { success ->
                        if (success){
                                leave_reason_rl.visibility = View.VISIBLE
                        }
                }

        }

        // Dispatches on the clicked view's id, and ids not listed here do nothing.
        fun btnClick(view: View){
                when(view.id){
//讲日志
                        R.id.log_report_rl -> {
                                NavigateUtil.navigation(this, "/log/LogMainActivity")
}
//签到
R.id.clock_in_rl -> {
        NavigateUtil.navigation(this, "/attend/HomeActivity")
}
//首颁获取单据
R.id.send_and_get_manager_rl -> {
        NavigateUtil.navigation(this, "/SEND/HomeActivity")
}
//请假流程
R.id.leave_reason_rl -> {
        // The permission is checked again on tap even though the row appeared only after success,
        // and the extra type "add" is attached to the leave form's intent.
        PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.WorkerLeave,
                PermissionOperateUtil.Action.UPLOAD) { success ->
                if (success) {
                        NavigateUtil.newIntent("/attend/LeaveAddActivity").putExtra("type", "add")?.navigation(this)
                }
        }
}
//分包合同
R.id.contact_manager_rl -> {
        // The contract screen opens only when the ContractAbstract QUERY check succeeds.
        PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.ContractAbstract,
                PermissionOperateUtil.Action.QUERY) { success ->
                if (success) {
                        NavigateUtil.navigation(this,"/contact/HomeActivity")
                }
        }
}
                }
        }


        // Builds the generated component with a module around this view and injects this activity.
        override fun setupActivityComponent(appComponent: AppComponent) {
                DaggerDailyTaskMainComponent //必须引入，编写完代码后ide会自动生成
                        .builder() //必须引入
                        .appComponent(appComponent)
                        .dailyTaskMainModule(DailyTaskMainModule(this)) //此处 this　是必须传入的
                        .build()
                        .inject(this) //注入当前类
        }

        override fun initView(savedInstanceState: Bundle?): Int {
return R.layout.activity_daily_task_main
        }
}
