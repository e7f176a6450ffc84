/*
 * Drives the view with three independent requests to the model: loading contact types, revoking
 * one contact, and loading a contact list. Each stream is composed with RxUtils.load, given the
 * view and this presenter, and subscribed with an ErrorHandleSubscriber. Failures therefore go to
 * the injected RxErrorHandler, and only successful emissions call back into the view. The three
 * methods share no state beyond the injected fields, so they can be called in any order.
 */
package com.zenvevel.contact.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.ParentContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class ParentPresenter @Inject constructor(model: ParentContract.Model, rootView: ParentContract.View) :
    BasePresenter<ParentContract.Model, ParentContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getTypes() {
        mModel.queryContractContractType(Request.RContactType())
            .compose(RxUtils.load(mRootView, this))
            .map<List<Entity.ContactType1>>(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<Entity.ContactType1>>(mErrorHandler) {
                override fun onNext(t: List<Entity.ContactType1>) {
                    mRootView.updateType(t)
                }
            })
    }

    /**
     * Only id goes into the request. The values pos and isChild are never sent; they are passed
     * back unchanged to revokeSuccessful so the view knows which row the revoke applied to, and
     * isChild defaults to false.
     */
    fun revoke(id: Int, pos: Int, isChild: Boolean = false) {
        mModel.removeContractContract(Request.RRevoke(id, 1))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.revokeSuccessful(pos, isChild)
                }
            })
    }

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
