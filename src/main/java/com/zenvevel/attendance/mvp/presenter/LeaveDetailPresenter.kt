/*
 * Loads a single leave record and submits an approval decision for it. queryData sends the stored
 * permission node id with the leave id, unwraps the reply and hands the LeaveE to the view.
 * approvalLeave sends status, leave id and reason, then tells the view once the reply arrives.
 * Both calls pass through the shared load transformer and report errors to the injected handler.
 */
package com.zenvevel.attendance.mvp.presenter

import android.app.Application
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LeaveDetailPresenter @Inject
constructor(model: LeaveDetailContract.Model, rootView: LeaveDetailContract.View)
    : BasePresenter<LeaveDetailContract.Model, LeaveDetailContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryData(id: Int) {
        val permission_node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // Only the permission node and the leave id are set in the request.
        mModel.queryWorkerLeave(RLeave(permission_node_id = permission_node_id, app_leave_id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<LeaveE>(mErrorHandler) {
                    override fun onNext(t: LeaveE) {
                        mRootView.updateInfo(t)
                    }
                })
    }

    // The reason defaults to an empty string, and the status is passed through unchanged.
    fun approvalLeave(status:Int,  leaveId:Int,reason:String=""){
        mModel.approvalLeave(RLeaveApproval(
                app_leave_approval_reason = reason
                , app_leave_approval_status = status
                , app_leave_id_union = leaveId
        ))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.approvalSuccessful()
                    }
                })
    }
}
