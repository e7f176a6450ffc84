/*
 * Loads the detail of one received file by its id. The request pairs the id with an integer stored
 * under permission_node_id, which DataHelper reads at call time. The model's observable is
 * composed with RxUtils.load, mapped by NetAnyFunc to a QueryReceiveFileDetailE and delivered to
 * the view. Errors go to mErrorHandler.
 */
package com.zenvevel.send.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.mvp.contract.SendDetailContract
import com.zenvevel.send.request.RQueryReceiveFileDetail
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SendDetailPresenter @Inject constructor(model: SendDetailContract.Model, rootView: SendDetailContract.View) :
    BasePresenter<SendDetailContract.Model, SendDetailContract.View>(model, rootView) {


    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    /**
     * The view supplies only receiveId, which is passed through as-is. The second request argument
     * is read from storage on every call, so a change to the stored node id affects the next
     * query.
     */
    fun queryReceiveFileReceiveFileDetail(receiveId: Int) {
        mModel.queryReceiveFileReceiveFileDetail(
            RQueryReceiveFileDetail(
                receiveId,
                DataHelper.getIntergerSF(mApplication, "permission_node_id")
            )
        )
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc<QueryReceiveFileDetailE>())
            .subscribe(object : ErrorHandleSubscriber<QueryReceiveFileDetailE>(mErrorHandler) {
                override fun onNext(it: QueryReceiveFileDetailE) {
                    mRootView.setQueryReceiveFileDetailSuc(it)
                }
            })
    }
}
