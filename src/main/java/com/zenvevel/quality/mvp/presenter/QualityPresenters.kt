/*
 * Presenters of the quality module. Each one takes arguments from its screen, builds a request for
 * its model and hands the model's Observable to go, whose callback passes the result to the view.
 * Uploads run through withFiles first, and its callback puts the picture and video values on the
 * request before the model call. The procedure inspection upload uses RxUtils.getFileName instead,
 * for pictures only. Dagger injects every class through its constructor, and mModel and mRootView
 * come from the shared base.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.*
import com.zenvevel.quality.request.*
import com.zenvevel.safe.request.RAllSectionInfo
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/** A presenter of this module: the same base as safe's (RxUtils.load for requests, withFiles for uploads). */
typealias QualityPresenter<M, V> = com.zenvevel.safe.mvp.presenter.SafePresenter<M, V>

/**
 * It adds no methods. The home screen builds its tabs from the permission answer alone and makes
 * no request through this presenter.
 */
@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, view: HomeContract.View) :
    QualityPresenter<HomeContract.Model, HomeContract.View>(model, view)

@ActivityScope
class AddQualityDailyInspectionPresenter @Inject constructor(model: AddQualityDailyInspectionContract.Model, view: AddQualityDailyInspectionContract.View) :
    QualityPresenter<AddQualityDailyInspectionContract.Model, AddQualityDailyInspectionContract.View>(model, view) {

    /** The tunnels (typePro 1) or bridges of the section, for the project name picker. */
    fun queryTunnelAndBridge(sectionId: Int, typePro: Int) {
        // Any typePro other than 1 takes the bridge branch, so 0 and 2 both query bridges. Each
        // branch reports to a different view callback.
        if (typePro == 1) mModel.queryTunnel(RQueryTunnel(sectionId)).go { mRootView.setTunnelSuc(it.result) }
        else mModel.queryBridge(RQueryBridge(sectionId)).go { mRootView.setBridgeSuc(it.result) }
    }

    // apply changes r in place before it is sent, so the caller's own request object ends up
    // holding the pic and video values.
    fun addData(videos: List<FileE>, pictures: List<String>, r: RQualityInspectionAdd) {
        // withFiles takes the videos first and the pictures second, but its callback gives them
        // back as (pic, video). Keep that order when editing either side.
        withFiles(videos, pictures) { pic, video ->
            mModel.uploadQualityDailyInspection(r.apply { daily_inspection_pic = pic; daily_inspection_video = video })
        }.go { mRootView.addSuccessful() }
    }
}

@FragmentScope
class QualityInspectionPresenter @Inject constructor(model: QualityInspectionContract.Model, view: QualityInspectionContract.View) :
    QualityPresenter<QualityInspectionContract.Model, QualityInspectionContract.View>(model, view) {

    /**
     * Named arguments set only organ_node and page. Unlike the detail and upload calls, this
     * passes false to go, and the view gets the whole response, not just its result.
     */
    fun query(organNode: Int, page: Int) =
        mModel.queryQualityDailyInspection(RQualityInspection(organ_node = organNode, page = page)).go(false) { mRootView.updateList(it) }
}

@ActivityScope
class QualityInspectionDetailPresenter @Inject constructor(model: QualityInspectionDetailContract.Model, view: QualityInspectionDetailContract.View) :
    QualityPresenter<QualityInspectionDetailContract.Model, QualityInspectionDetailContract.View>(model, view) {

    /**
     * It uses the same query as the list tab but filters by daily_inspection_id. The view receives
     * a mutable copy of every matching row, not only the first.
     */
    fun getData(id: Int) = mModel.queryQualityDailyInspection(RQualityInspection(daily_inspection_id = id)).go { mRootView.updateData(it.result.toMutableList()) }
}

@ActivityScope
class QualityReplyRectificationPresenter @Inject constructor(model: QualityReplyRectificationContract.Model, view: QualityReplyRectificationContract.View) :
    QualityPresenter<QualityReplyRectificationContract.Model, QualityReplyRectificationContract.View>(model, view) {

    /** The rectifier's reply with its files: the inspection goes to status 5 (replied). */
    fun reply(id: Int, content: String, videos: List<FileE>, pictures: List<String>) =
        withFiles(videos, pictures) { pic, video ->
            mModel.updateQualityDailyInspection(RQualityDailyInspection(id, 5, rec_reply = content, rec_pic = pic, rec_video = video))
        }.go { mRootView.setUpdateRectificationSuc() }
}

@ActivityScope
class QualityReplyRecheckPresenter @Inject constructor(model: QualityReplyRecheckContract.Model, view: QualityReplyRecheckContract.View) :
    QualityPresenter<QualityReplyRecheckContract.Model, QualityReplyRecheckContract.View>(model, view) {

    /** The reviewer's recheck: status 6 when it passed, 7 when not. */
    fun recheck(id: Int, pass: Boolean, content: String, videos: List<FileE>, pictures: List<String>) =
        withFiles(videos, pictures) { pic, video ->
            mModel.updateQualityDailyInspection(RQualityDailyInspection(id, if (pass) 6 else 7, return_reply = content, return_pic = pic, return_video = video))
        }.go { mRootView.setUpdateReviewSuc() }
}

@ActivityScope
class QualityScoresAssessmentPresenter @Inject constructor(model: QualityScoresAssessmentContract.Model, view: QualityScoresAssessmentContract.View) :
    QualityPresenter<QualityScoresAssessmentContract.Model, QualityScoresAssessmentContract.View>(model, view) {

    /**
     * The caller's request is passed on unchanged, and the view gets a mutable copy of the result
     * list.
     */
    fun queryQualityInspectionSection(r: RQualityInspectionSection) =
        mModel.queryQualityInspectionSection(r).go { mRootView.setQueryScoreSuc(it.result.toMutableList()) }

    /**
     * Only success reaches the view; nothing from the response body is passed on.
     */
    fun uploadQualityInspectionReport(r: RQualityInspectionReport) =
        mModel.uploadQualityInspectionReport(r).go { mRootView.setUploadSuc() }
}

@FragmentScope
class QualityAssessmentPresenter @Inject constructor(model: QualityAssessmentContract.Model, view: QualityAssessmentContract.View) :
    QualityPresenter<QualityAssessmentContract.Model, QualityAssessmentContract.View>(model, view) {

    /**
     * This has the same paging shape as the inspection list: only organ_node and page are set, go
     * gets false, and the whole page reaches the view.
     */
    fun query(organNode: Int, page: Int) =
        mModel.queryQualityInspectionReport(RQueryQualityInspectionReport(organ_node = organNode, page = page)).go(false) { mRootView.updateList(it) }
}

@ActivityScope
class QualityAssessmentDetailPresenter @Inject constructor(model: QualityAssessmentDetailContract.Model, view: QualityAssessmentDetailContract.View) :
    QualityPresenter<QualityAssessmentDetailContract.Model, QualityAssessmentDetailContract.View>(model, view) {

    /**
     * It fetches by report_id through the same report query the list uses, and hands the view the
     * full result list.
     */
    fun queryQualityInspectionReport(id: Int) =
        mModel.queryQualityInspectionReport(RQueryQualityInspectionReport(report_id = id)).go { mRootView.setDetailDataSuc(it.result) }
}

@ActivityScope
class QualityReportPresenter @Inject constructor(model: QualityReportContract.Model, view: QualityReportContract.View) :
    QualityPresenter<QualityReportContract.Model, QualityReportContract.View>(model, view) {

    fun qualityInspectionStatSection(year: Int) =
        mModel.qualityInspectionStatSection(RSectionInfo(year)).go { mRootView.setQualityInspectionStatSectionSuc(it.result) }

    /**
     * The request type comes from the safe module's request package and takes the organ node
     * first, then the month as a String.
     */
    fun qualityInspectionStatSectionC(organNode: Int, month: String) =
        mModel.qualityInspectionStatSectionC(RAllSectionInfo(organNode, month)).go { mRootView.setReportSuc(it.result) }
}

@FragmentScope
class ProcessPresenter @Inject constructor(model: ProcessContract.Model, view: ProcessContract.View) :
    QualityPresenter<ProcessContract.Model, ProcessContract.View>(model, view) {

    /**
     * The positional arguments are two empty strings, 0, the organ node, 0 and the page. Only
     * organNode and page vary with the caller.
     */
    fun query(organNode: Int, page: Int) =
        mModel.queryProcedureInspect("", "", 0, organNode, 0, page).go(false) { mRootView.updateList(it) }
}

@ActivityScope
class ProcessAdd2Presenter @Inject constructor(model: ProcessAdd2Contract.Model, view: ProcessAdd2Contract.View) :
    QualityPresenter<ProcessAdd2Contract.Model, ProcessAdd2Contract.View>(model, view) {

    /** The section's bridges or tunnels, for the project picker. */
    fun queryProject(bridge: Boolean, section: Int) {
        // Here the flag is a Boolean, and the model takes the bare section id.
        // AddQualityDailyInspectionPresenter instead wraps the id in a request object.
        if (bridge) mModel.queryBridge(section).go { mRootView.setBridgeList(it.result) }
        else mModel.queryTunnel(section).go { mRootView.setTunnelList(it.result) }
    }

    /** The parts of the bridge, for the inspection site picker. */
    fun queryProjectById(id: Int) =
        mModel.queryBridgeById(id).go { mRootView.setNumberList(it.result.firstOrNull()?.type_arr.orEmpty()) }

    /**
     * RxUtils.getFileName is called with an empty third argument and turns the pictures into one
     * value. flatMap then sends the whole form with that value as pic. If that first step errors,
     * the model call is never made. This form carries no videos.
     */
    fun uploadProcedureInspect(section: Int, type: Int, unitId: Int, part: String, no: String, desc: String, pictures: ArrayList<String>,
                               quality: Int, hide: Int, record: String, recordId: Int, address: String, lon: String, lat: String, checker: Int) =
        RxUtils.getFileName(mApplication, pictures, "").flatMap { pic ->
            mModel.uploadProcedureInspect(section, type, unitId, part, no, desc, pic, quality, hide, record, recordId, address, lon, lat, checker)
        }.go { mRootView.uploadSuccess() }
}

/**
 * Builds a procedure inspection query whose last argument is the id; the other fields are empty
 * strings and zeros. The three detail presenters below all query through it.
 */
private fun byId(id: Int) = QueryProcedureInspectReport("", 0, 0, 0, "", 0, id)

@ActivityScope
class ProcessApproval2Presenter @Inject constructor(model: ProcessApproval2Contract.Model, view: ProcessApproval2Contract.View) :
    QualityPresenter<ProcessApproval2Contract.Model, ProcessApproval2Contract.View>(model, view) {

    // Only the first row of the result is used. An empty result calls no view method and leaves
    // the screen untouched.
    fun queryData(id: Int) = mModel.queryProcedureInspect(byId(id)).go { it.result.firstOrNull()?.let(mRootView::setViewData) }

    // The status is sent exactly as the screen chose it; nothing here checks its value.
    fun checkProcedureInspect(id: Int, status: Int, remark: String) =
        mModel.checkProcedureInspect(id, status, remark).go { mRootView.checkSuccess() }
}

/**
 * It makes the same two calls as ProcessApproval2Presenter, each against its own contract.
 */
@ActivityScope
class ProcessDetailApprovalPresenter @Inject constructor(model: ProcessDetailApprovalContract.Model, view: ProcessDetailApprovalContract.View) :
    QualityPresenter<ProcessDetailApprovalContract.Model, ProcessDetailApprovalContract.View>(model, view) {

    fun queryData(id: Int) = mModel.queryProcedureInspect(byId(id)).go { it.result.firstOrNull()?.let(mRootView::setViewData) }

    fun checkProcedureInspect(id: Int, status: Int, remark: String) =
        mModel.checkProcedureInspect(id, status, remark).go { mRootView.checkSuccess() }
}

@ActivityScope
class ProcessDetail2Presenter @Inject constructor(model: ProcessDetail2Contract.Model, view: ProcessDetail2Contract.View) :
    QualityPresenter<ProcessDetail2Contract.Model, ProcessDetail2Contract.View>(model, view) {

    /**
     * It fetches the record the way the approval presenters do, but has no check call.
     */
    fun queryData(id: Int) = mModel.queryProcedureInspect(byId(id)).go { it.result.firstOrNull()?.let(mRootView::setViewData) }
}
