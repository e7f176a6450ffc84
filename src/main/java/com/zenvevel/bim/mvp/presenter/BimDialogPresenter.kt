/*
 * Loads tunnel or bridge progress for a project, plus a list of week plans, from the model and
 * pushes the results into the dialog view. There are two `queryProgress` overloads, one taking a
 * date range and one taking a `WeekInformE`. In both, `type` 1 selects the tunnel request and any
 * other value selects the bridge request. Each request is composed with `RxUtils.load` against the
 * view and this presenter, then subscribed through an `ErrorHandleSubscriber`, so failures go to
 * `mErrorHandler` and only successful responses reach `onNext`. `queryWeekInform` fetches
 * `WeekInformE` entries, the same type the second overload takes.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.BimDialogContract
import com.zenvevel.bim.mvp.model.entity.BridgeProcessEntity
import com.zenvevel.bim.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.bim.mvp.model.entity.BridgeTypeProgress
import com.zenvevel.bim.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelWeekProgressReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BimDialogPresenter @Inject constructor(model: BimDialogContract.Model, rootView: BimDialogContract.View)
    : BasePresenter<BimDialogContract.Model, BimDialogContract.View>(model, rootView) {

    @Inject
    lateinit var mAppManager: AppManager
    /**
     * Supplies the context from which the second overload reads the stored `permission_node_id`.
     */
    @Inject
    lateinit var mApplication: Application
    /**
     * Shared by every subscriber below, so that request errors are handled there instead of in
     * `onNext`.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Date-range query. An empty `startTime` switches the bridge path to a summary request that
     * takes only `projectId` and ignores `endTime`.
     */
    fun queryProgress(projectId: Int, startTime: String, endTime: String, type: Int) {
        if (type == 1) {
            mModel.queryTypeTunnelProgress(projectId, startTime, endTime)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelProgressEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelProgressEntity>) {
                        // A null or empty result leaves the view untouched, and only the first
                        // entry is ever shown.
                        if (t.result?.isNotEmpty() == true)
                            mRootView.setTunnelData(t.result[0])
                    }
                })
        } else {
            // The choice between summary and process requests depends only on `startTime`, so a
            // non-empty `startTime` with an empty `endTime` still goes to `queryBridgeProcess`.
            if (startTime.isEmpty()) {
                mModel.queryTypeBridgeSummary(projectId)
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeProgressEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<BridgeProgressEntity>) {
                            // These default to empty so the view always gets exactly one item,
                            // with empty strings if the result is empty or has no type-100
                            // summary.
                            var plan = ""
                            var finish = ""
                            if (t.result?.isNotEmpty() == true) {
                                // Take plan and finish from the first summary of detail type 100
                                for (p in t.result[0].type_summary) {
                                    if (p.bridge_detail_type == 100) {
                                        plan = p.bridge_detail_unit_plan
                                        finish = p.bridge_detail_unit_finish
                                        break
                                    }
                                }
                            }
                            val list = ArrayList<BridgeTypeProgress>()
                            // Example: summaries with detail types [50, 100 (plan "12", finish
                            // "8")] give the list [BridgeTypeProgress("12", "8", -1)].
                            list.add(BridgeTypeProgress(plan, finish, -1))
                            mRootView.setBridgeData(list)
                        }
                    })
            } else {
                mModel.queryBridgeProcess(projectId, startTime, endTime)
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeProcessEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<BridgeProcessEntity>) {
                            // Unlike the summary branch, an empty or null result means
                            // `setBridgeData` is not called at all.
                            if (t.result?.isNotEmpty() == true) {
                                val list = ArrayList<BridgeTypeProgress>()
                                // Order is kept while entries with `location_type` 14 are skipped,
                                // so types [3, 14, 7] give a list holding the 3 and 7 entries.
                                for (p in t.result[0].type_progress) {
                                    if (p.location_type != 14)
                                        list.add(p)
                                }
                                mRootView.setBridgeData(list)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Week-based query. The tunnel request is built from the week fields, and the bridge request
     * hands the whole `WeekInformE` and `type` to the model.
     */
    fun queryProgress(projectId: Int, weekInformE: WeekInformE, type: Int) {

        if (type == 1) {

            // Combines the integer stored under `permission_node_id` with the project and the
            // week's month, serial, start and end.
            mModel.queryTypeTunnelProgress(QueryTypeTunnelWeekProgressReport(DataHelper.getIntergerSF(mApplication, "permission_node_id"), projectId, weekInformE.week_plan_month, weekInformE.week_plan_serial, weekInformE.week_plan_start, weekInformE.week_plan_end))
                    .compose(RxUtils.load(mRootView, this))
                    .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelProgressEntity>>(mErrorHandler) {
                        override fun onNext(t: NetListExt<TunnelProgressEntity>) {
                            if (t.result?.isNotEmpty() == true)
                                mRootView.setTunnelData(t.result[0])
                        }
                    })
        } else {
                // There is no summary branch here, and `type` is forwarded as is, so the model
                // sees whichever non-1 value was passed.
                mModel.queryBridgeProcess(projectId, weekInformE, type)
                        .compose(RxUtils.load(mRootView, this))
                        .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeProcessEntity>>(mErrorHandler) {
                            override fun onNext(t: NetListExt<BridgeProcessEntity>) {
                                if (t.result?.isNotEmpty() == true) {
                                    val list = ArrayList<BridgeTypeProgress>()
                                    for (p in t.result[0].type_progress) {
                                        // Same filter as the date-range path, so both overloads
                                        // present bridge data in the same form.
                                        if (p.location_type != 14)
                                            list.add(p)
                                    }
                                    mRootView.setBridgeData(list)
                                }
                            }
                        })

        }
    }

    /**
     * The whole response, including a null or empty result, is passed to the view without
     * filtering.
     */
    fun queryWeekInform(week_plan_month:String){
        mModel.queryWeekInform(WeekInformReport(week_plan_month))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<WeekInformE>) {
                        mRootView.setWeekList(t)
                    }
                })
    }
}
