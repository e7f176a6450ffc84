/*
 * Drives the pending payment list screen. getPayWait loads the list, and getPayDelete sends a read
 * or delete change for the given tasks and passes the returned list to the matching view callback
 * with the row position. Both subscriptions join the presenter's disposables, and the change
 * request also shows a loading indicator and is bound to the view's lifecycle.
 */
package com.zenvevel.msgcenter.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class MsgPayListPresenter @Inject
constructor(model: MsgPayListContract.Model, rootView: MsgPayListContract.View) : BasePresenter<MsgPayListContract.Model, MsgPayListContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // No loading indicator here, unlike getPayDelete.
    fun getPayWait(loginName: String, tokenId: String) {
        mModel.getPayWait(loginName, tokenId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
                    override fun onNext(t: List<PayWaitE>) {
                        mRootView.updatePayWait(t)
                    }
                })
    }

    // position comes first and has a default of -1, so a caller that leaves it out must name the
    // later arguments; the view gets -1 and the default isOperate of false without change.
    fun getPayDelete(position: Int = -1, loginName: String, tokenId: String, taskIds: String, appReadState: Int, isOperate: Boolean = false) {
        // doFinally runs after completion, error or disposal, so the loading indicator shown on
        // subscribe is hidden in each case.
        mModel.getPayDelete(loginName, tokenId, taskIds, appReadState)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable); mRootView.showLoading() }
                .doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
                    override fun onNext(t: List<PayWaitE>) {
                        // read state 1 marks the task as read, anything else deletes it
                        if (appReadState == 1)
                            // isOperate reaches the view only on this read path; the delete
                            // callback gets just the list and position.
                            mRootView.updatePayRead(t, position, isOperate)
                        else
                            mRootView.updatePayDelete(t, position)
                    }
                })
    }
}
