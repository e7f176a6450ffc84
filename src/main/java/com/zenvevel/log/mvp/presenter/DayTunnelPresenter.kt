/*
 * Backs the tunnel daily-log screen. Fetching tunnel parts fills two parallel lists: the Extra
 * entries and one display label per entry. A position picked from the labels maps back to its
 * Extra through getExtra, which works only after getProjectList has succeeded. Saving resolves
 * image file names, writes them into the report and then uploads or updates it by tunnel_log_id.
 * getPlaces fetches build positions and keeps the first result's pile start and end, which the
 * getters return and which stay null until such a fetch succeeds.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.contract.DayTunnelContract
import com.zenvevel.log.mvp.model.entity.Extra
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelLogReport
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class DayTunnelPresenter @Inject constructor(model: DayTunnelContract.Model, rootView: DayTunnelContract.View)
    : BasePresenter<DayTunnelContract.Model, DayTunnelContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    /**
     * Kept index-aligned with tunnelDataStr: each Extra added here gets exactly one label, in the
     * same order.
     */
    private val tunnelData = ArrayList<Extra>()
    private val tunnelDataStr = ArrayList<String>()

    /**
     * 获取项目列表
     */
    fun getProjectList() {
        // The labels act as a cache: once filled, later calls reuse them with no request, while a
        // response with no extras leaves them empty so the next call asks again.
        if (tunnelDataStr.isNotEmpty()) {
            mRootView.setProjectList(tunnelDataStr)
            return
        }
        mModel.queryBridgeById()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelEntityApp>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelEntityApp>) {
                        // Both lists are cleared together so old entries cannot shift the indices.
                        tunnelDataStr.clear()
                        tunnelData.clear()
                        t.result.forEach { tunnelEntityApp ->

                            if (tunnelEntityApp.extra != null && tunnelEntityApp.extra.isNotEmpty()) {
                                tunnelData.addAll(tunnelEntityApp.extra)
                                tunnelEntityApp.extra.forEach { extra ->
                                    val io: String
                                    // Only the string "1" gets the log_io_in suffix; any other
                                    // value, null included, gets log_out_in, appended directly to
                                    // the part name.
                                    if (extra.tunnel_io == "1") {
                                        io = mApplication.getString(R.string.log_io_in)
                                    } else {
                                        io = mApplication.getString(R.string.log_out_in)
                                    }
                                    tunnelDataStr.add(extra.tunnel_part_name + io)
                                }
                            }
                        }
                        mRootView.setProjectList(tunnelDataStr)
                    }
                })
    }

    /**
     * 获取额外隧道
     *
     * @param position 位置下标
     * @return 额外隧道
     */
    fun getExtra(position: Int): Extra {
        // Throws for a position outside the loaded list, including any position before the first
        // successful load.
        return tunnelData[position]
    }

    /**
     * 上传隧道日志
     *
     * @param report    日志信息
     * @param images    照片
     * @param oldImages 已有照片
     */
    fun commit(report: TunnelLogReport, images: List<String>, oldImages: String) {
        RxUtils.getFileName(mApplication, images, oldImages)
                .flatMap {
                    // Overwrites file_name on the caller's own report object before sending it.
                    report.file_name = it
                    // 0 means a new log to upload; any other id updates that log.
                    if (report.tunnel_log_id == 0) {
                        mModel!!.uploadTunnelLog(report)
                    } else {
                        mModel!!.updateTunnelLog(report)
                    }
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.commitSuccessful()
                    }
                })
    }


    /**
     * Set only by a getPlaces call that returns data; an empty result leaves earlier values in
     * place.
     */
    private var tunnel_start: String? = null
    private var tunnel_end: String? = null

    fun getTunnelEnd(): String? {
        return tunnel_end
    }

    fun getTunnelStart(): String? {
        return tunnel_start
    }

    fun getPlaces(tunnelId: Int) {
        // The query pairs the tunnel id with an integer read through DataHelper under the
        // permission_node_id key.
        mModel.queryTunnelBuildPos(QueryPlace(tunnelId, DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelPlace>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelPlace>) {
                        // Only the first result counts; if it is missing or has no extra, a toast
                        // shows and nothing reaches the view.
                        if (t.result.isNullOrEmpty() || t.result[0].extra.isNullOrEmpty()) {
                            ToastUtil.show(mApplication, "没有数据")
                        } else {
                            tunnel_end = t.result[0].pile_end
                            tunnel_start = t.result[0].pile_start
                            mRootView.setPlaceData(t.result[0])
                        }
                    }
                })
    }

}

/** Property forms of the tunnel range getters. */
val DayTunnelPresenter.tunnelStart: String? get() = getTunnelStart()
val DayTunnelPresenter.tunnelEnd: String? get() = getTunnelEnd()
