/*
 * Drives a monthly tunnel log screen: it loads the tunnel part list once and caches it, fetches
 * the pile range for a chosen tunnel, and uploads or updates the monthly log. Every request goes
 * through RxUtils.load with the view and this presenter, and failures go to the injected
 * RxErrorHandler, so each onNext handles only success. getProjectList fills two index-aligned
 * lists that getExtra reads by the position the view passes back. getPlaces stores the range that
 * getTunnelStart and getTunnelEnd return, so both give null until getPlaces has succeeded.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.contract.MonthTunnelContract
import com.zenvevel.log.mvp.model.entity.Extra
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelPlan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class MonthTunnelPresenter
@Inject
constructor(model: MonthTunnelContract.Model, rootView: MonthTunnelContract.View)
    : BasePresenter<MonthTunnelContract.Model, MonthTunnelContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun getProjectList() {
        // The label list doubles as a cache: once filled, later calls hand it back without a
        // request. If a response yields no parts, the list stays empty and the next call queries
        // again.
        if (tunnelDataStr.isNotEmpty()){
            mRootView.setProjectList(tunnelDataStr)
            return
        }
        mModel.queryBridgeById()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelEntityApp>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelEntityApp>) {
                        // Both lists are cleared together and filled in the same loop, so label i
                        // always belongs to tunnelData[i], which getExtra relies on. For example,
                        // apps with extras [a, b] and [c] give labels 0..2, and getExtra(2)
                        // returns c.
                        tunnelDataStr.clear()
                        tunnelData.clear()
                        for (app in t.result) {
                            if (app.extra != null && app.extra!!.isNotEmpty()) {
                                tunnelData.addAll(app.extra!!)
                                for (extra in app.extra!!) {
                                    // A tunnel_io of "1" picks the log_io_in string, and any other
                                    // value picks log_out_in. The label is the part name with that
                                    // text appended.
                                    val io = if (extra.tunnel_io == "1") mApplication.getString(R.string.log_io_in) else mApplication.getString(R.string.log_out_in)
                                    tunnelDataStr.add(extra.tunnel_part_name + io)
                                }
                            }
                        }
                        mRootView.setProjectList(tunnelDataStr)
                    }
                })
    }

    private val tunnelData = mutableListOf<Extra>()
    private val tunnelDataStr = mutableListOf<String>()
    // Throws IndexOutOfBoundsException before the list loads or for a position past its end.
    fun getExtra(position: Int) = tunnelData[position]

    private var tunnel_start: String? = null
    private var tunnel_end: String? = null
    fun commit(report: TunnelPlan) {
        mModel.run {
            // A zero id marks a log not yet saved, so it is uploaded; any other id updates the
            // existing log.
            if (report.tunnel_month_log_id == 0) uploadTunnelMonthLog(report)
            else updateTunnelMonthLog(report)
        }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.commitSuccessful()
                    }

                })
    }

    fun getPlaces(tunnelId: Int) {
        val permissionNodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryTunnelBuildPos(QueryPlace(tunnelId, permissionNodeId))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelPlace>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelPlace>) {
                        // Only the first result is used. If it is missing or its extra is empty, a
                        // toast is shown and the stored range keeps its earlier value.
                        if (t.result.isNullOrEmpty() || t.result[0].extra.isNullOrEmpty()) {
                            ToastUtil.show(mApplication, "没有数据")
                        } else {
                            tunnel_start = t.result[0].pile_start
                            tunnel_end = t.result[0].pile_end
                            mRootView.setPlaceData(t.result[0])
                        }
                    }
                })
    }

    fun getTunnelStart() = tunnel_start
    fun getTunnelEnd() = tunnel_end
}

/** Property forms of the tunnel range getters. */
val MonthTunnelPresenter.tunnelStart: String? get() = getTunnelStart()
val MonthTunnelPresenter.tunnelEnd: String? get() = getTunnelEnd()
