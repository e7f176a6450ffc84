/*
 * Loads the tunnel image-progress summary for the node stored under "permission_node_id" and gives
 * the rows to the view as a mutable list.
 */
package com.zenvevel.progress.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.TunnelImageContract
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import com.zenvevel.progress.mvp.model.report.TunnelImageReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class TunnelImagePresenter @Inject constructor(model: TunnelImageContract.Model, rootView: TunnelImageContract.View) :
    BasePresenter<TunnelImageContract.Model, TunnelImageContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Used only as the context for DataHelper's stored-value lookup.
     */
    @Inject
    lateinit var mApplication: Application

    /** 隧道形象进度：按本账号的权限节点汇总各部位 */
    fun querySumTunnelTypeProgress() {
        // Read on each call, so a changed stored node takes effect on the next query without
        // rebuilding the presenter.
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.querySumTunnelTypeProgress(TunnelImageReport(node))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelImageEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<TunnelImageEntity>) {
                    // toMutableList makes a new list, so the view can change it without touching
                    // t.result.
                    mRootView.setListData(t.result.toMutableList())
                }
            })
    }
}
