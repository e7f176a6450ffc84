/*
 * Loads the detail list for one pay period and passes it to the view. getPayDetail composes the
 * model's observable with RxUtils.io_main(), shows loading on subscribe and hides it in doFinally,
 * binds the stream to the view's lifecycle, and subscribes through an ErrorHandleSubscriber.
 */
package com.zenvevel.meter.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayDetailE
import com.zenvevel.meter.mvp.contract.ApproveDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ApproveDetailPresenter
@Inject
constructor(model: ApproveDetailContract.Model, rootView: ApproveDetailContract.View)
    : BasePresenter<ApproveDetailContract.Model, ApproveDetailContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // No argument is checked here, so empty strings reach the model as they are.
    fun getPayDetail(loginName: String, tokenId: String, periodId: String) {
        val observable = mModel.getPayDetail(loginName, tokenId, periodId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable ->
                    addDispose(disposable)
                    mRootView.showLoading()
                }.doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

        // The whole list, possibly empty, goes to updatePayDetailSuc; the view gets no error
        // callback, because ErrorHandleSubscriber hands failures to mErrorHandler.
        observable.subscribe(object : ErrorHandleSubscriber<List<PayDetailE>>(mErrorHandler) {
            override fun onNext(t: List<PayDetailE>) {
                mRootView.updatePayDetailSuc(t)
            }
        })
    }
}
