/*
 * Fetches a contact detail by id and revokes an entry by id and type, reporting results to the
 * ContactDetailContract view. Both requests go through RxUtils.load with the view and this
 * presenter. Only getDetail unwraps its response with NetAnyFunc before handing
 * Entity.ContactDetail to updateDetail. Errors go to the injected RxErrorHandler, except the
 * NO_SERVER case of getDetail.
 */
package com.zenvevel.contact.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.ServerStatus
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.ContactDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ContactDetailPresenter @Inject constructor(model: ContactDetailContract.Model, rootView: ContactDetailContract.View) :
        BasePresenter<ContactDetailContract.Model, ContactDetailContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getDetail(id: Int) {
        mModel.queryContractContractDetail(Request.RContactDetail(id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<Entity.ContactDetail>(mErrorHandler) {
                    override fun onNext(t: Entity.ContactDetail) {
                        mRootView.updateDetail(t)
                    }

                    override fun onError(t: Throwable) {
                        // A ServerException with NO_SERVER status only shows a toast through the
                        // application context and skips the default handler; every other error,
                        // other server states included, takes the default path.
                        if (t is ServerException && t.serverStatus == ServerStatus.NO_SERVER)
                            ToastUtil.show(mApplication, "查询数据失败")
                        else super.onError(t)
                    }
                })
    }

    fun revoke(id: Int, type: Int) {
        // Unlike getDetail, no NetAnyFunc step follows, so any item the model emits leads straight
        // to revokeSuccessful.
        mModel.removeContractContract(Request.RRevoke(id, type))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.revokeSuccessful()
                    }
                })
    }
}
