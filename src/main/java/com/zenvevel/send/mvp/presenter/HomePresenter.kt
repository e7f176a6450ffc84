/*
 * Fetches the received-file list for the home screen. The view calls queryReceiveFileReceiveFileLs
 * with a request, and the model's observable passes through RxUtils.load with the view and this
 * presenter. Each emitted list goes back to the view, and failures go to the injected
 * RxErrorHandler instead.
 */
package com.zenvevel.send.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.send.entity.QueryReceiveFileE
import com.zenvevel.send.mvp.contract.HomeContract
import com.zenvevel.send.request.RQueryReceiveFile
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) :
    BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {


    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    /**
     * The request reaches the model unchanged, and setQueryReceiveFileSuc gets the whole list
     * wrapper rather than its items.
     */
    fun queryReceiveFileReceiveFileLs(r: RQueryReceiveFile) {
        mModel.queryReceiveFileReceiveFileLs(r).compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<QueryReceiveFileE>>(mErrorHandler) {
                override fun onNext(value: NetListExt<QueryReceiveFileE>) {
                    mRootView.setQueryReceiveFileSuc(value)
                }
            })
    }

}
