/*
 * Requests change-approval statistics for one organisation node and passes the first result entry
 * to the view. RxErrorHandler routes failures, and RxUtils.load links the request to this
 * presenter and view.
 */
package com.zenvevel.dataAnalysis.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.dataAnalysis.mvp.contract.ChangeApprovalContract
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageEntity
import com.zenvevel.dataAnalysis.mvp.model.report.ChangeManageReport
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class ChangeApprovalPresenter @Inject constructor(model: ChangeApprovalContract.Model, rootView: ChangeApprovalContract.View) :
    BasePresenter<ChangeApprovalContract.Model, ChangeApprovalContract.View>(model, rootView) {
    /**
     * Field-injected by Dagger; it must be set before queryChangeManageChangeStat subscribes.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * 变更及批复统计：sectionId 为标段时只统计该标段，为项目节点时统计其下全部标段。
     */
    fun queryChangeManageChangeStat(sectionId: Int) {
        mModel.queryChangeManageChangeStat(ChangeManageReport(sectionId))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<ChangeManageEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<ChangeManageEntity>) {
                    // Only the first result entry is used; an empty result never calls the view,
                    // which keeps what it showed before.
                    t.result.firstOrNull()?.let { mRootView.setQueryChangeManageChangeStatSuc(it) }
                }
            })
    }
}
