/*
 * Drives a weekly bridge plan screen: it loads and caches the bridge part names, looks up codes
 * for a chosen bridge, fetches weekly notices for a month, and uploads or updates the plan. Every
 * request goes through RxUtils.load with the view and this presenter, and failures go to the
 * injected RxErrorHandler, so each onNext handles only success. getProjectList fills two
 * index-aligned lists that getExtra reads by the position the view passes back.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.mvp.contract.WeekBridgeContract
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.BridgeWeekPlan
import com.zenvevel.log.mvp.model.report.WeekInformReport
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class WeekBridgePresenter
@Inject
constructor(model: WeekBridgeContract.Model, rootView: WeekBridgeContract.View)
    : BasePresenter<WeekBridgeContract.Model, WeekBridgeContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun getProjectList() {
        // Cached names are returned without a request. An empty result leaves the cache empty, so
        // the next call fetches again.
        if (bridgeDataStr.isNotEmpty()) {
            mRootView.setProjectList(bridgeDataStr)
            return
        }
        mModel.queryBridgeById()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeEntityApp>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BridgeEntityApp>) {
                        // Clearing and filling both lists in one pass keeps name i pointing at
                        // bridgeData[i]. For example, extras [a, b] then [c] make getExtra(2)
                        // return c.
                        bridgeDataStr.clear()
                        bridgeData.clear()
                        for (app in t.result) {
                            if (app.extra != null && app.extra!!.isNotEmpty()) {
                                bridgeData.addAll(app.extra!!)
                                for (extra in app.extra!!) {
                                    bridgeDataStr.add(extra.bridge_part_name)
                                }
                            }
                        }
                        mRootView.setProjectList(bridgeDataStr)
                    }
                })
    }

    private val bridgeData = mutableListOf<BridgeEntityExtra>()
    private val bridgeDataStr = mutableListOf<String>()
    // Throws IndexOutOfBoundsException when position is outside the loaded list, including before
    // the first load.
    fun getExtra(position: Int) = bridgeData[position]

    fun queryBridgeCode(bridgeId: Int) {
        // The bridge id is sent as the bridge_id_union field of a fresh QueryId.
        mModel.queryAppBridgeNoDone(QueryId().apply { bridge_id_union = bridgeId })
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeCodeEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BridgeCodeEntity>) {
                        // Only the first result's extra is passed to the view. An empty or null
                        // list shows a toast instead.
                        if (t.result.isNullOrEmpty()) {
                            ToastUtil.show(mApplication, "没有查询到数据")
                        } else {
                            mRootView.setBridgeCode(t.result[0].extra)
                        }
                    }

                })
    }

    fun commit(report: BridgeWeekPlan) {
        mModel.run {
            // A week_plan_id of 0 means the plan has not been saved yet, so it is uploaded; any
            // other id updates it.
            if (report.week_plan_id == 0) uploadBridgeWeekPlan(report)
            else updateBridgeWeekPlan(report)
        }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.commitSuccessful()
                    }
                })
    }

    fun queryWeekInform(week_plan_month: String, once: Boolean) {
        mModel.queryWeekInform(WeekInformReport(week_plan_month))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<WeekInformE>) {
                        // The whole response and the once flag go to the view unchanged, and this
                        // presenter keeps none of it.
                        mRootView.setWeekList(t, once)
                    }

                })
    }
}
