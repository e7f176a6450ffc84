/*
 * Loads the pending-payment list for a login name and token through the model and passes it to the
 * view's updatePayWait. The caller's type and isOperate flags are not sent with the request; they
 * are only handed back with the result. Errors go to the injected RxErrorHandler through
 * ErrorHandleSubscriber, so onNext runs only on success.
 */
package com.zenvevel.msgcenter.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.msgcenter.mvp.contract.MsgPayContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import javax.inject.Inject

@ActivityScope
class MsgPayPresenter @Inject constructor(model: MsgPayContract.Model, rootView: MsgPayContract.View) :
    BasePresenter<MsgPayContract.Model, MsgPayContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getPayWait(loginName:String,tokenId:String,type: Int,isOperate: Boolean = false){
        // addDispose registers the subscription with BasePresenter so that it can be disposed
        // along with the presenter.
        mModel.getPayWait(loginName,tokenId).compose(RxUtils.io_main()).doOnSubscribe { disposable -> addDispose(disposable) }.subscribe(
            object :ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler){
                override fun onNext(t: List<PayWaitE>) {
                    mRootView.updatePayWait(t,type,isOperate)
                }
            }
        )
    }
}
