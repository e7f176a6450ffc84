/*
 * Drives the screen for adding a received file. checkReceiveFileHandle asks the model for handling
 * data and gives the NetAnyFunc-mapped result to the view. uploadReceiveFileReceiveFile first
 * turns local picture paths into a file value, stores it on the request, and then sends the
 * upload. Both chains run through RxUtils.load and report errors to mErrorHandler, so the view
 * sees only the success callbacks.
 */
package com.zenvevel.send.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.send.entity.CheckReceiveFileHandleE
import com.zenvevel.send.mvp.contract.SendAddContract
import com.zenvevel.send.request.RCheckReceiveFileHandle
import com.zenvevel.send.request.RUploadReceiveFileReceiveFile
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SendAddPresenter @Inject constructor(model: SendAddContract.Model, rootView: SendAddContract.View) :
    BasePresenter<SendAddContract.Model, SendAddContract.View>(model, rootView) {


    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    fun checkReceiveFileHandle(r: RCheckReceiveFileHandle) {
        // NetAnyFunc is applied after load, so the subscriber receives a CheckReceiveFileHandleE.
        mModel.checkReceiveFileHandle(r).compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc<CheckReceiveFileHandleE>())
            .subscribe(object : ErrorHandleSubscriber<CheckReceiveFileHandleE>(mErrorHandler) {
                override fun onNext(value: CheckReceiveFileHandleE) {
                    mRootView.setCheckHandleSuc(value)
                }
            })
    }

    fun uploadReceiveFileReceiveFile(pics: List<String>, fileNames: String, r: RUploadReceiveFileReceiveFile) {
        // The request is changed inside flatMap, so receive_file1 is set only after getFileName
        // emits. The upload starts only then, and load wraps both steps.
        RxUtils.getFileName(mApplication, pics, fileNames).flatMap {
         r.receive_file1 = it
         mModel.uploadReceiveFileReceiveFile(r)
        }.compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                override fun onNext(value: NetListExt<Any>) {
                    mRootView.setUploadSuc()
                }
            })
    }

}
