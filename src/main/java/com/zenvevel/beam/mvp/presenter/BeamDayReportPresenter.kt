/*
 * Daily yard log form presenter: BeamFormPresenter handles the yard, bridge and beam-number
 * loading through the hooks below, and commit rebuilds file_name from the photos on screen before
 * saving through the shared save path.
 */
package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.request.BeamLogReport
import com.zenvevel.beam.request.PidReport
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import javax.inject.Inject

@ActivityScope
class BeamDayReportPresenter @Inject constructor(model: BeamDayReportContract.Model, rootView: BeamDayReportContract.View) :
    BeamFormPresenter<BeamDayReportContract.Model, BeamDayReportContract.View>(model, rootView) {

    /**
     * Each hook forwards straight to this model or view; yard names go to setBeamList.
     */
    override fun yardApp(report: PidReport) = mModel.queryYardLogApp(report)
    override fun bridgeApp(report: PidReport) = mModel.queryBridge(report)
    override fun bridgeBeam(report: BridgeIdEntity) = mModel.queryBridgeBeam(report)
    override fun showYards(names: List<String>) = mRootView.setBeamList(names)
    override fun showBridges(names: MutableList<String>) = mRootView.setBridgeList(names)
    override fun showCodes(names: MutableList<String>) = mRootView.setBeamCodeList(names)
    override fun saved() = mRootView.commitSuccessful()

    /**
     * Uploads the new photos (local paths) and keeps the stored ones still shown, then saves the
     * log: yard_log_id 0 uploads a new one, another id updates it.
     */
    fun commit(report: BeamLogReport, pics: List<String>) {
        // Keeps the stored names that are still on screen: file_name "a.jpg,b.jpg", with pics
        // holding a remote path ending in /a.jpg and a local /sdcard/c.jpg, keeps only a.jpg, so
        // b.jpg is dropped.
        val kept = report.file_name.split(",").filter { n -> n.isNotBlank() && pics.any { it.endsWith("/${n.trim()}") } }
        // Only local paths, meaning those not starting with http, are handed to getFileName
        // alongside the kept names; whatever string it emits becomes file_name.
        save(RxUtils.getFileName(mApplication, pics.filter { !it.startsWith("http") }, kept.joinToString(",")).flatMap {
            report.file_name = it
            // The request is built inside flatMap, so it carries the file_name just set; building
            // it earlier would send the old names.
            if (report.yard_log_id == 0) mModel.uploadYardLog(report) else mModel.updateYardLog(report)
        })
    }
}
