package com.zenvevel.msgcenter.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.mvp.contract.MsgContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class MsgPresenter @Inject
constructor(model: MsgContract.Model, rootView: MsgContract.View) : BasePresenter<MsgContract.Model, MsgContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Counts the unread (msg_status 1) messages of a type under the module, narrowed to a
     * sub-module when typeTag is set; only total_count is needed, so one row is asked for.
     */
    fun getNewMsgCount(accountId: Int, type: Int, parentTag: String, typeTag: String = "", isOperate: Boolean = false) {
        mModel.queryMessageMsg(RQueryMsg(accountId, parentTag, typeTag, type, 0, 1, 0, 0, 0, 1, null))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<MsgE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<MsgE>) {
                    mRootView.updateMsgCount(type, t.total_count, isOperate)
                }
            })
    }
}
