/*
 * Uploads a reply to a received file. getFileName turns the given picture paths and name into one
 * value, which is written into resolve_file1 before the model sends the request. The chain runs
 * through RxUtils.load and routes errors to mErrorHandler. On success the view is told through
 * setUploadReplySuc, and the response body is not read.
 */
package com.zenvevel.send.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.send.mvp.contract.SendDealContract
import com.zenvevel.send.request.RUploadReceiveFileReceiveReply
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SendDealPresenter @Inject constructor(model: SendDealContract.Model, rootView: SendDealContract.View) :
    BasePresenter<SendDealContract.Model, SendDealContract.View>(model, rootView) {


    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun uploadReceiveFileReceiveReply(pics: List<String>, fileNames: String, r: RUploadReceiveFileReceiveReply) {
        // If getFileName emits nothing or fails, flatMap never runs, so no reply is sent and
        // resolve_file1 is left as it was.
        RxUtils.getFileName(mApplication, pics, fileNames).flatMap {
            r.resolve_file1 = it
            mModel.uploadReceiveFileReceiveReply(r)
        }.compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                override fun onNext(int: NetListExt<Any>) {
                    mRootView.setUploadReplySuc()
                }
            })
    }
}
