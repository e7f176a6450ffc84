/*
 * Loads an approval process by id and submits approval results, reporting each outcome to the
 * ApprovalContract view. getProcess sends the model query through RxUtils.load and NetAnyFunc,
 * then hands the Process2E to updateProcess. approval builds its own chain instead: IO and main
 * threads, a loading indicator shown on subscribe and hidden in doFinally, lifecycle binding, then
 * a map that turns a nonzero server state into an exception. State 20 is carried by a fixed
 * message, and onError matches that message to call showNextStep instead of the default handling.
 */
package com.zenvevel.contact.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.matchServerState
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.RApproval2
import com.zenvevel.common.view.entity.RProcess2
import com.zenvevel.contact.mvp.contract.ApprovalContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ApprovalPresenter @Inject constructor(model: ApprovalContract.Model, rootView: ApprovalContract.View) :
        BasePresenter<ApprovalContract.Model, ApprovalContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * Only a Process2E that reaches onNext updates the view; failures go through
     * ErrorHandleSubscriber to the injected mErrorHandler.
     */
    fun getProcess(id: Int) {
        mModel.queryApproveProcess2(RProcess2(id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<Process2E>(mErrorHandler) {
                    override fun onNext(t: Process2E) {
                        mRootView.updateProcess(t)
                    }
                })
    }

    fun approval(r: RApproval2) {
        mModel.uploadApproveReviseInfo2(r)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable ->
                    addDispose(disposable)
                    // The disposable is registered with the presenter through addDispose before
                    // loading is shown, so the upload is tracked together with the presenter's
                    // other subscriptions.
                    mRootView.showLoading()
                }
                .doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .map {
                    // Only state 0 counts as success, and then ext is emitted to onNext; any other
                    // state throws, so successful is never called for it.
                    if (it.state != 0) {
                        // State 20: the next processing step still has to be filled in
                        if (it.state == 20)
                            throw RuntimeException("请填写下步处理")
                        // An empty server message is replaced with a fallback text, so the
                        // exception always carries a message.
                        throw ServerException(matchServerState(it), it.message.ifEmpty { "server state：error" })
                    } else it.ext
                }
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.successful()
                    }

                    override fun onError(t: Throwable) {
                        // The match is by message text alone, so this string must stay identical
                        // to the one thrown in map, or state 20 would fall through to the default
                        // handler.
                        if (t.message == "请填写下步处理")
                            mRootView.showNextStep()
                        else super.onError(t)
                    }
                })
    }
}
