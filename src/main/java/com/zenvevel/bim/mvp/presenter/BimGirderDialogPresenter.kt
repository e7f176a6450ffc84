/*
 * Loads yard progress for one project, unit stage and pid within a log time window, and shows the
 * first returned entry in the girder dialog view. The request is composed with `RxUtils.load` and
 * subscribed through an `ErrorHandleSubscriber`, so errors go to `mErrorHandler`.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.BimGirderDialogContract
import com.zenvevel.bim.mvp.model.entity.YardProgressEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BimGirderDialogPresenter @Inject constructor(model: BimGirderDialogContract.Model, rootView: BimGirderDialogContract.View)
    : BasePresenter<BimGirderDialogContract.Model, BimGirderDialogContract.View>(model, rootView) {

    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * All arguments are forwarded to the model unchanged. The two time bounds are strings, so any
     * formatting is left to the caller.
     */
    fun queryYardProgress(projectId: Int, projectUnitStageId: Int, pid: Int, log_time_start: String, log_time_end: String) {
        mModel.queryYardProgress(projectId, projectUnitStageId, pid, log_time_start, log_time_end)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<YardProgressEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<YardProgressEntity>) {
                        // A null or empty result skips `setViewData`, and any entries after the
                        // first are ignored.
                        if (t.result?.isNotEmpty() == true)
                            mRootView.setViewData(t.result[0])
                    }
                })
    }
}
