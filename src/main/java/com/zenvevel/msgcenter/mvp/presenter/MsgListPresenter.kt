package com.zenvevel.msgcenter.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.entity.ModuleRelationE
import com.zenvevel.msgcenter.mvp.contract.MsgListContract
import com.zenvevel.msgcenter.request.RDelMsg
import com.zenvevel.msgcenter.request.RModuleRelation
import com.zenvevel.msgcenter.request.RUpdateMsg
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class MsgListPresenter @Inject
constructor(model: MsgListContract.Model, rootView: MsgListContract.View) : BasePresenter<MsgListContract.Model, MsgListContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the module's messages of a type (all statuses), narrowed to a sub-module by typeTag. */
    fun getMsg(accountId: Int, page: Int, type: Int, parentTag: String, typeTag: String) {
        mModel.queryMessageMsg(RQueryMsg(accountId, parentTag, typeTag, type, 0, -1, page, 0, 0, 20, null))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<MsgE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<MsgE>) = mRootView.updateMsg(t)
            })
    }

    /** The sub-modules of the parent module, for the type filter. */
    fun getModule(parentTag: String) {
        mModel.queryRelation(RModuleRelation(parentTag))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<ModuleRelationE>>(mErrorHandler) {
                override fun onNext(t: List<ModuleRelationE>) = mRootView.updateMsgType(t)
            })
    }

    /** Deletes one message (id) or, when ids is given, the checked ones ("5,9"); position -1 = batch. */
    fun delMsg(id: Int, position: Int, ids: String = "") {
        mModel.delMessageMsg(RDelMsg(ids.ifBlank { id.toString() }))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) = mRootView.delSuccessful(position)
            })
    }

    /** Marks one message (id) or the checked ones (ids) read; isOperate: the message is then opened. */
    fun readMsg(id: Int, position: Int, ids: String = "", isOperate: Boolean = false) {
        mModel.updateMessageMsg(RUpdateMsg(ids.ifBlank { id.toString() }))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) = mRootView.markReadSuccessful(position, isOperate)
            })
    }
}
