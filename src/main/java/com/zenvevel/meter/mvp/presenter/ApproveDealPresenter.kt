/*
 * Sends an approval opinion and decision for a pay application to the model and hands the returned
 * PayApplyE list to the view. getPayApply composes the model's observable with RxUtils.io_main(),
 * shows loading on subscribe and hides it when the stream ends, binds the stream to the view's
 * lifecycle, then subscribes through an ErrorHandleSubscriber that passes failures to
 * mErrorHandler.
 */
package com.zenvevel.meter.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayApplyE
import com.zenvevel.meter.mvp.contract.ApproveDealContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ApproveDealPresenter
@Inject
constructor(model: ApproveDealContract.Model, rootView: ApproveDealContract.View)
    : BasePresenter<ApproveDealContract.Model, ApproveDealContract.View>(model, rootView) {

    // Dagger sets these lateinit fields only after the constructor runs, so reading one inside the
    // constructor throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getPayApply(loginName: String, tokenId: String, periodId: String, opinion: String, decision: String, taskId: String) {
        val observable = mModel.getPayApply(loginName, tokenId, periodId, opinion, decision, taskId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable ->
                    addDispose(disposable)
                    // Paired with the doFinally below, which runs on completion, error or
                    // disposal, so the indicator is hidden however the stream ends.
                    mRootView.showLoading()
                }.doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

        observable.subscribe(object : ErrorHandleSubscriber<List<PayApplyE>>(mErrorHandler) {
            override fun onNext(t: List<PayApplyE>) {
                // An empty list is passed on unchanged; errors skip onNext and go to mErrorHandler
                // instead.
                mRootView.updateApplySuc(t)
            }
        })
    }
}
