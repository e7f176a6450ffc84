/*
 * Fetches one page of workers for the labour tab. The presenter builds an RWorker from the
 * section, worker type, page and keyword, sends it through the model with RxUtils.load tied to the
 * fragment's view, and passes the page to setQueryStaffWorkerSuc. It is FragmentScope, so there is
 * one instance per fragment component, and errors are routed to the injected RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.mvp.contract.LabourContract
import com.zenvevel.person.request.RWorker
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class LabourPresenter @Inject constructor(model: LabourContract.Model, rootView: LabourContract.View) :
    BasePresenter<LabourContract.Model, LabourContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the workers under a section, of a type (1 labour, 2 manager), matching the keyword. */
    fun queryStaffWorker(sectionId: Int, workerType: Int, page: Int, keyword: String?) {
        // Leading and trailing spaces of the keyword are dropped before sending; a null keyword
        // stays null.
        mModel.queryStaffWorker(RWorker(sectionId, workerType, page, keyword?.trim()))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WorkerE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WorkerE>) = mRootView.setQueryStaffWorkerSuc(t)
            })
    }
}
