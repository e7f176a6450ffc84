/*
 * Loads one of four progress summaries for a fragment and forwards it to the matching setter on
 * the view. querySchedule picks the model call from a type code, runs it through RxUtils.load with
 * the view and this presenter, and lets the injected RxErrorHandler take failures, so the view's
 * setters are reached only from onNext. Tunnel and bridge results are passed on as received, while
 * yard and road results are dropped when null or empty.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.ItemBimScheduleContract
import com.zenvevel.bim.mvp.model.entity.SumBridgeTypeSummaryEntity
import com.zenvevel.bim.mvp.model.entity.SumYardProgressEntity
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class ItemBimSchedulePresenter @Inject constructor(model: ItemBimScheduleContract.Model, rootView: ItemBimScheduleContract.View) :
        BasePresenter<ItemBimScheduleContract.Model, ItemBimScheduleContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    /**
     * Type 0 is tunnel, 1 bridge, 2 yard and 3 road; since the when has no else branch, any other
     * value, such as -1 or 4, starts no request and leaves the view unchanged.
     */
    fun querySchedule(type: Int) {
        when (type) {
            0 -> mModel.querySumTunnelTypeProgress()
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<SumTunnelTypeProgressEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<SumTunnelTypeProgressEntity>) {
                            mRootView.setTunnelData(t.result)
                        }
                    })
            1 -> mModel.querySumBridgeTypeSummary()
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<SumBridgeTypeSummaryEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<SumBridgeTypeSummaryEntity>) {
                            mRootView.setBridgeData(t.result)
                        }
                    })
            2 -> mModel.querySumYardProgress()
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<SumYardProgressEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<SumYardProgressEntity>) {
                            // A null or empty yard list skips setYardData, so the view keeps
                            // whatever it already shows.
                            if(!t.result.isNullOrEmpty())
                            mRootView.setYardData(t.result)
                        }
                    })
            3 -> mModel.queryRoadProgress()
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadProgressEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<RoadProgressEntity>) {
                            // Same guard as for yard data; the road setter is called only with at
                            // least one entry.
                            if(!t.result.isNullOrEmpty())
                                mRootView.setRoadData(t.result)
                        }
                    })
        }
    }
}
