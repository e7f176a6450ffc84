/*
 * Backs the weekly tunnel plan form: it loads the tunnels once into two parallel lists, the picker
 * labels and the entries behind them. It also loads a chosen tunnel's build positions and the
 * weeks of a month, and saves the plan. getExtra turns a picker position back into its tunnel,
 * which works only because both lists are filled in the same order. Loading positions records the
 * tunnel's pile range in tunnelStart and tunnelEnd for the form to read. On a successful save the
 * presenter only calls commitSuccessful.
 */
package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.WeekTunnelContract
import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus

/** Weekly tunnel plan form: tunnels, their build positions, the weeks of a month, and the upload or update. */
@ActivityScope
class WeekTunnelPresenter @Inject constructor(model: WeekTunnelContract.Model, rootView: WeekTunnelContract.View) :
        BasePresenter<WeekTunnelContract.Model, WeekTunnelContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Holds the entries of all tunnels across every result, in label order; index i here matches
     * index i of tunnelDataStr.
     */
    private val tunnelData = mutableListOf<Extra>()
    /**
     * Holds the picker labels. Once this list is non-empty, getProjectList answers from it without
     * a request.
     */
    private val tunnelDataStr = mutableListOf<String>()

    /** The tunnel range of the last build positions loaded; null until then. */
    var tunnelStart: String? = null
        /**
         * Only getPlaces writes these, so they keep the last successful load even when a later
         * load finds no positions.
         */
        private set
    var tunnelEnd: String? = null
        private set

    /** Loads the tunnels once; each label is the tunnel name with its entrance or exit. */
    fun getProjectList() {
        // If the first load returned no tunnels, this list stays empty and the next call asks the
        // server again.
        if (tunnelDataStr.isNotEmpty()) return mRootView.setProjectList(tunnelDataStr)
        mModel.queryBridgeById()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelEntityApp>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelEntityApp>) {
                        // Both lists are cleared together so their indices stay aligned.
                        tunnelData.clear()
                        tunnelDataStr.clear()
                        // A result whose extra is null adds nothing, so there is one label for
                        // each entry that exists.
                        t.result.forEach { app ->
                            app.extra?.forEach {
                                tunnelData.add(it)
                                // tunnel_io "1" appends log_io_in; any other value, null included,
                                // appends log_out_in.
                                tunnelDataStr.add(it.tunnel_part_name + mApplication.getString(if (it.tunnel_io == "1") R.string.log_io_in else R.string.log_out_in))
                            }
                        }
                        mRootView.setProjectList(tunnelDataStr)
                    }
                })
    }

    /**
     * Indexes the list built in getProjectList. A position past its end, for example one used
     * before the tunnels load, throws IndexOutOfBoundsException.
     */
    fun getExtra(position: Int) = tunnelData[position]

    /**
     * Only the first result is used: its pile range is stored and the whole place is handed to
     * setPlaceData.
     */
    fun getPlaces(tunnelId: Int) {
        // The node is read from preferences at call time.
        mModel.queryTunnelBuildPos(QueryPlace(tunnelId, DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelPlace>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelPlace>) {
                        // With no result, or a first result with no positions, it shows a toast
                        // and leaves tunnelStart, tunnelEnd and the view unchanged.
                        if (t.result.isEmpty() || t.result[0].extra.isEmpty()) return ToastUtil.show(mApplication, "没有数据")
                        tunnelStart = t.result[0].pile_start
                        tunnelEnd = t.result[0].pile_end
                        mRootView.setPlaceData(t.result[0])
                    }
                })
    }

    /**
     * once is only passed back to setWeekList.
     */
    fun queryWeekInform(month: String, once: Boolean) {
        mModel.queryWeekInform(WeekInformReport(month))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<WeekInformE>) = mRootView.setWeekList(t, once)
                })
    }

    /** week_plan_id 0 uploads a new plan, another id updates it. */
    fun commit(report: TunnelWeekPlan) {
        (if (report.week_plan_id == 0) mModel.uploadTunnelWeekPlan(report) else mModel.updateTunnelWeekPlan(report))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // The view is told only on success; errors go to the RxErrorHandler.
                        mRootView.commitSuccessful()
                    }
                })
    }
}
