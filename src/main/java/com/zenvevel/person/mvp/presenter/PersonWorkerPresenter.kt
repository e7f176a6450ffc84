/*
 * Lists the labourers under an organ node a page at a time. It reuses the labour model's
 * queryStaffWorker, fixes the worker type to 1, runs the call through RxUtils.load with the view
 * and this presenter, and gives the page to setQueryStaffWorkerSuc. Errors go to the injected
 * RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.mvp.contract.PersonWorkerContract
import com.zenvevel.person.request.RWorker
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonWorkerPresenter @Inject constructor(model: PersonWorkerContract.Model, rootView: PersonWorkerContract.View) :
    BasePresenter<PersonWorkerContract.Model, PersonWorkerContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the labourers (worker_type 1) under the node. */
    fun queryStaffWorker(organNode: Int, page: Int) {
        // The organ node is sent in the section position of RWorker; no keyword is passed.
        mModel.queryStaffWorker(RWorker(organNode, 1, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WorkerE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WorkerE>) = mRootView.setQueryStaffWorkerSuc(t)
            })
    }
}
