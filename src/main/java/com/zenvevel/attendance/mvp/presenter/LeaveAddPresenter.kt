/*
 * Uploads a leave request through the model and, on a delivered response, tells the view it
 * succeeded; errors go to the injected RxErrorHandler.
 */
package com.zenvevel.attendance.mvp.presenter

import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LeaveAddPresenter @Inject
constructor(model: LeaveAddContract.Model, rootView: LeaveAddContract.View)
    : BasePresenter<LeaveAddContract.Model, LeaveAddContract.View>(model, rootView) {
    // Dagger fills this field right after the @Inject constructor runs, so it is set before the
    // presenter reaches the view.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun addLeave(r: RLeaveAdd) {
        mModel.uploadWorkerLeave(r)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                // Only a delivered response gets here; failures go to mErrorHandler, so the view
                // is not told of success and stays open.
                override fun onNext(t: Any) = mRootView.addSuccessful()
            })
    }
}
