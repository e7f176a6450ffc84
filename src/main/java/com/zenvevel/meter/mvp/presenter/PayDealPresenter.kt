/*
 * Loads pay lists for a fragment and passes them to the view's updatePayWait. Both methods compose
 * a model observable with RxUtils.io_main(), register the subscription with addDispose, call
 * loadListError on any error, and subscribe through an ErrorHandleSubscriber that also reports the
 * error to mErrorHandler. Unlike the approval presenters, neither chain shows loading or binds to
 * the view lifecycle.
 */
package com.zenvevel.meter.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.meter.mvp.contract.PayDealContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class PayDealPresenter
@Inject
constructor(model: PayDealContract.Model, rootView: PayDealContract.View)
    : BasePresenter<PayDealContract.Model, PayDealContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // Fetches the waiting pay items; this chain shows no loading indicator, and the presenter
    // disposes it when the screen goes.
    fun getPayWait(loginName: String, tokenId: String){
        // doOnError sits upstream of the subscriber, so loadListError runs before mErrorHandler
        // receives the same failure.
        val observable = mModel.getPayWait(loginName, tokenId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .doOnError { mRootView.loadListError() }

        observable.subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
            override fun onNext(t: List<PayWaitE>) {
                mRootView.updatePayWait(t)
            }
        })
    }

    // Builds the same chain as getPayWait but also passes state to the model, and its list reaches
    // the view through the same updatePayWait callback.
    fun getPayDeal(loginName: String, tokenId: String, state: String){
        val observable = mModel.getPayDeal(loginName, tokenId, state)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .doOnError { mRootView.loadListError() }

        observable.subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
            // An empty list still goes to the view; only a failure takes the loadListError path.
            override fun onNext(t: List<PayWaitE>) {
                mRootView.updatePayWait(t)
            }
        })
    }



}
