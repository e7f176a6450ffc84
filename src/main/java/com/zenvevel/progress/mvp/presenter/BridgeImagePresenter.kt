/*
 * Loads the bridge image-progress summary for one BridgeImageReport and hands the first row to the
 * view; ErrorHandleSubscriber passes failures to the injected RxErrorHandler.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.BridgeImageContract
import com.zenvevel.progress.mvp.model.entity.BridgeImageEntity
import com.zenvevel.progress.mvp.model.report.BridgeImageReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BridgeImagePresenter @Inject constructor(model: BridgeImageContract.Model, rootView: BridgeImageContract.View) :
    BasePresenter<BridgeImageContract.Model, BridgeImageContract.View>(model, rootView) {
    /**
     * Field-injected after construction, so it must be set before querySumBridgeTypeSummary runs,
     * or the lateinit access throws.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 桥梁形象进度汇总：只取第一条汇总 */
    fun querySumBridgeTypeSummary(report: BridgeImageReport) {
        mModel.querySumBridgeTypeSummary(report)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeImageEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BridgeImageEntity>) {
                    // With an empty result nothing is called, so the view keeps what it showed
                    // before; rows after the first are dropped.
                    t.result.firstOrNull()?.let { mRootView.setData(it) }
                }
            })
    }
}
