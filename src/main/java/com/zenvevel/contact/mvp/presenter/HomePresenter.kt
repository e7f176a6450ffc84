/*
 * Fetches a contact list through the model's query for the given request and passes each emitted
 * result to the view's updateData. The stream is composed with RxUtils.load, given both the view
 * and this presenter, before subscribing. Any error goes to the injected RxErrorHandler through
 * ErrorHandleSubscriber, so only successful results reach the view.
 */
package com.zenvevel.contact.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.HomeContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) :
    BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {

    /**
     * This field is injected after construction, so it must be set before getData runs, because
     * the subscriber reads it when the subscription is created.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getData(r: Request.RContact) {
        mModel.queryContractContract(r)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Entity.ContactE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<Entity.ContactE>) {
                    mRootView.updateData(t)
                }
            })
    }
}
