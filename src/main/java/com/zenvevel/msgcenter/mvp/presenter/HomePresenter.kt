/*
 * Loads the home screen. getData requests message statistics for the stored account and passes the
 * unwrapped list to the view, while getPayWait fetches pending payment items on its own. Both
 * chains send failures to the injected RxErrorHandler through ErrorHandleSubscriber, so the view's
 * update callbacks see only successful results. Neither call depends on the other, so they may run
 * in any order.
 */
package com.zenvevel.msgcenter.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.entity.MsgHomeE
import com.zenvevel.msgcenter.mvp.contract.HomeContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter @Inject
constructor(model: HomeContract.Model, rootView: HomeContract.View) : BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getData() {
        // Reads the account id saved in shared preferences under accountId on every call, so a
        // changed account shows up on the next load.
        val accountId = DataHelper.getIntergerSF(mApplication, "accountId")
        mModel.queryMessageMsgRelationTypeStat(RQueryMsg(accountId, null, null, 0, 0, -1, 0, 1, 0, 350, null))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<MsgHomeE>>(mErrorHandler) {
                    // Gets the list after NetListExtFunc has removed the NetResponse and
                    // NetListExt wrappers, as the subscriber's type shows.
                    override fun onNext(t: List<MsgHomeE>) {
                        mRootView.updateData(t)
                    }
                })
    }

    fun getPayWait(loginName: String, tokenId: String) {
        // Unlike getData, this chain composes io_main only, with no RxUtils.load step; the
        // presenter disposes it when the screen goes.
        mModel.getPayWait(loginName, tokenId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
                    override fun onNext(t: List<PayWaitE>) {
                        mRootView.updatePayWait(t)
                    }
                })
    }
}
