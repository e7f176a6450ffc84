/*
 * Loads one page of special-operation workers. It wraps the organ node and page in an OrganNodePE,
 * sends it through the model with RxUtils.load tied to the view, and passes the whole NetListExt
 * to setDataList so the view keeps the paging data. Errors are routed to the injected
 * RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.OrganNodePE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.person.mvp.contract.SpecialWorkerContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class SpecialWorkerPresenter @Inject constructor(model: SpecialWorkerContract.Model, rootView: SpecialWorkerContract.View) :
    BasePresenter<SpecialWorkerContract.Model, SpecialWorkerContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the certified special-operation workers under the node. */
    fun queryWorkerAccount(organNode: Int, page: Int) {
        mModel.queryWorkerAccount(OrganNodePE(organNode, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WorkerAccountE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WorkerAccountE>) = mRootView.setDataList(t)
            })
    }
}
