/*
 * Loads either a month's plans or a day's logs for the stored permission node; the month flag
 * picks both the model call and the view setter that receives the result list.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.request.QueryPlan
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class BeamJournalPresenter @Inject constructor(model: BeamJournalContract.Model, rootView: BeamJournalContract.View) :
    BasePresenter<BeamJournalContract.Model, BeamJournalContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    /**
     * Used only to read permission_node_id from stored preferences.
     */
    @Inject
    lateinit var mApplication: Application

    /** The monthly plans of [logTime] ("yyyy-MM") when [month], else the daily logs of [logTime] ("yyyy-MM-dd"). */
    fun query(logTime: String, month: Boolean) {
        // Both modes send the same QueryPlan shape; only the format of logTime differs between
        // them.
        val plan = QueryPlan(logTime, 0, DataHelper.getIntergerSF(mApplication, "permission_node_id"))
        // Both branches pass false as load's third argument, unlike the calendar and group
        // queries; errors go to mErrorHandler, not to the view setters.
        if (month) mModel.queryYardLogMonth(plan).compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamPlanEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BeamPlanEntity>) = mRootView.setPlans(t.result)
            })
        else mModel.queryYardLog(plan).compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamLogEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BeamLogEntity>) = mRootView.setLogs(t.result)
            })
    }
}
