/*
 * Monthly plan form presenter: BeamFormPresenter does the loading and caching through the hooks
 * below, and commit passes the chosen request to the base save, so commitSuccessful runs only
 * after the server answers.
 */
package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.request.BeamPlanMonthReport
import com.zenvevel.beam.request.PidReport
import com.jess.arms.di.scope.ActivityScope
import javax.inject.Inject

@ActivityScope
class BeamMonthReportPresenter @Inject constructor(model: BeamMonthReportContract.Model, rootView: BeamMonthReportContract.View) :
    BeamFormPresenter<BeamMonthReportContract.Model, BeamMonthReportContract.View>(model, rootView) {

    /**
     * Each hook forwards straight to this model or view; yard names go to setBeamList, the same as
     * in the day report presenter.
     */
    override fun yardApp(report: PidReport) = mModel.queryYardLogApp(report)
    override fun bridgeApp(report: PidReport) = mModel.queryBridge(report)
    override fun bridgeBeam(report: BridgeIdEntity) = mModel.queryBridgeBeam(report)
    override fun showYards(names: List<String>) = mRootView.setBeamList(names)
    override fun showBridges(names: MutableList<String>) = mRootView.setBridgeList(names)
    override fun showCodes(names: MutableList<String>) = mRootView.setBeamCodeList(names)
    override fun saved() = mRootView.commitSuccessful()

    /** Saves the plan: yard_log_month_id 0 uploads a new one, another id updates it. */
    fun commit(report: BeamPlanMonthReport) =
        save(if (report.yard_log_month_id == 0) mModel.uploadYardLogMonth(report) else mModel.updateYardLogMonth(report))
}
