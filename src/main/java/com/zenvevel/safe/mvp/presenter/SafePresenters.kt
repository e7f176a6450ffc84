/*
 * These presenters turn screen actions into model calls and hand the server's answers back to
 * their views. The common base supplies two helpers. go runs a request through RxUtils.load with
 * the view and presenter, and passes each successful result to a callback. withFiles uploads the
 * pictures first, then the non-blank video URLs, and only then builds and sends the real request
 * with the two returned file-name strings. Forms that carry media chain withFiles into go, while
 * lists and details call go directly. The presenters at the end extend BasePresenter itself and
 * make no requests.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.entity.*
import com.zenvevel.safe.mvp.contract.*
import com.zenvevel.safe.request.*
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/** A presenter of this module: runs a request through RxUtils.load and hands the answer to next. */
abstract class SafePresenter<M : IModel, V : IView>(model: M, view: V) : BasePresenter<M, V>(model, view) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    /**
     * Only withFiles reads it, as the context RxUtils.getFileName needs for the uploads. The same
     * lateinit ordering rule applies.
     */
    @Inject
    lateinit var mApplication: Application

    /**
     * The subscriber is typed on T while the source emits NetResponse<T>, so the transformer from
     * RxUtils.load is what unwraps the response; showLoading is passed straight through to it.
     * Only onNext is overridden. A failed request goes to ErrorHandleSubscriber and mErrorHandler,
     * and next is never called for it, so a view waiting for a success callback simply gets none.
     */
    protected fun <T> Observable<NetResponse<T>>.go(showLoading: Boolean = true, next: (T) -> Unit) {
        compose(RxUtils.load(mRootView, this@SafePresenter, showLoading))
            .subscribe(object : ErrorHandleSubscriber<T>(mErrorHandler) {
                override fun onNext(t: T) = next(t)
            })
    }

    /** Uploads the picked pictures and videos, then sends [send] with their server file names. */
    protected fun <T> withFiles(videos: List<FileE>, pictures: List<String>, send: (pic: String, video: String) -> Observable<NetResponse<T>>) =
        RxUtils.getFileName(mApplication, pictures, "").flatMap { pic ->
            RxUtils.getFileName(mApplication, videos.map { it.url }.filter { it.isNotBlank() }, "").flatMap { video -> send(pic, video) }
        }
}

@ActivityScope
class AddDailyInspectionPresenter @Inject constructor(model: AddDailyInspectionContract.Model, view: AddDailyInspectionContract.View) :
    SafePresenter<AddDailyInspectionContract.Model, AddDailyInspectionContract.View>(model, view) {

    /** The tunnels (typePro 1) or bridges of the section, for the project name picker. */
    fun queryTunnelAndBridge(sectionId: Int, typePro: Int) {
        // typePro 1 picks the tunnel query and any other value picks the bridge query. The two
        // answer different view callbacks, so the view must handle both.
        if (typePro == 1) mModel.queryTunnel(RQueryTunnel(sectionId)).go { mRootView.setTunnelSuc(it.result) }
        else mModel.queryBridge(RQueryBridge(sectionId)).go { mRootView.setBridgeSuc(it.result) }
    }

    /**
     * The caller's request object is changed in place: apply writes the uploaded picture and video
     * names into r before it is sent, so the caller's instance keeps them afterwards. If an upload
     * fails, the flatMap chain stops, and neither the inspection upload nor addSuccessful happens.
     */
    fun addData(videos: List<FileE>, pictures: List<String>, r: RInspectionAdd) {
        withFiles(videos, pictures) { pic, video ->
            mModel.uploadSafeDailyInspection(r.apply { daily_inspection_pic = pic; daily_inspection_video = video })
        }.go { mRootView.addSuccessful() }
    }
}

@ActivityScope
class AddPreEducationPresenter @Inject constructor(model: AddPreEducationContract.Model, view: AddPreEducationContract.View) :
    SafePresenter<AddPreEducationContract.Model, AddPreEducationContract.View>(model, view) {

    fun upload(videos: List<FileE>, pictures: List<String>, r: RUploadPreEducation) {
        // Same flow as addData. Both uploads must succeed before uploadSafeEducation is built, and
        // education_pic and education_video are written into the caller's request object.
        withFiles(videos, pictures) { pic, video ->
            mModel.uploadSafeEducation(r.apply { education_pic = pic; education_video = video })
        }.go { mRootView.uploadSuccessful() }
    }
}

@ActivityScope
class SafeInspectionDetailPresenter @Inject constructor(model: SafeInspectionDetailContract.Model, view: SafeInspectionDetailContract.View) :
    SafePresenter<SafeInspectionDetailContract.Model, SafeInspectionDetailContract.View>(model, view) {

    /**
     * The same model call also serves DailyInspectionFragmentPresenter, which fills organ_node and
     * page instead of daily_inspection_id. Here only result goes to the view.
     */
    fun getData(id: Int) = mModel.querySafeDailyInspection(RInspection(daily_inspection_id = id)).go { mRootView.updateData(it.result) }
}

@ActivityScope
class SafeReplyRectificationPresenter @Inject constructor(model: SafeReplyRectificationContract.Model, view: SafeReplyRectificationContract.View) :
    SafePresenter<SafeReplyRectificationContract.Model, SafeReplyRectificationContract.View>(model, view) {

    /** The rectifier's reply: the inspection waits for its recheck (status 5). */
    fun reply(videos: List<FileE>, pictures: List<String>, id: Int, content: String) {
        // The reply fills the rec_ fields, while the recheck below fills the return_ fields of the
        // same request type. Both steps go through updateSafeDailyInspection and differ only in
        // status and in which fields carry text and media.
        withFiles(videos, pictures) { pic, video ->
            mModel.updateSafeDailyInspection(RSafeDailyInspection(id, 5, rec_reply = content, rec_pic = pic, rec_video = video))
        }.go { mRootView.setUpdateRectificationSuc() }
    }
}

@ActivityScope
class SafeReplyRecheckPresenter @Inject constructor(model: SafeReplyRecheckContract.Model, view: SafeReplyRecheckContract.View) :
    SafePresenter<SafeReplyRecheckContract.Model, SafeReplyRecheckContract.View>(model, view) {

    /** The reviewer's recheck: passed (status 6) or not (status 7). */
    fun recheck(videos: List<FileE>, pictures: List<String>, id: Int, pass: Boolean, content: String) {
        // pass true sends 6 and false sends 7, so the status is decided here, not by the view.
        withFiles(videos, pictures) { pic, video ->
            mModel.updateSafeDailyInspection(RSafeDailyInspection(id, if (pass) 6 else 7, return_reply = content, return_pic = pic, return_video = video))
        }.go { mRootView.setUpdateReviewSuc() }
    }
}

@ActivityScope
class ScoresAssessmentPresenter @Inject constructor(model: ScoresAssessmentContract.Model, view: ScoresAssessmentContract.View) :
    SafePresenter<ScoresAssessmentContract.Model, ScoresAssessmentContract.View>(model, view) {

    fun querySections(organId: Int, year: Int) =
        mModel.querySafeInspectionSection(RSafeInspectionSection(organId, year)).go { mRootView.setSections(it.result) }

    fun upload(r: RSafeInspectionReport) = mModel.uploadSafeInspectionReport(r).go { mRootView.uploadSuccessful() }
}

@ActivityScope
class SafeAssessmentDetailPresenter @Inject constructor(model: SafeAssessmentDetailContract.Model, view: SafeAssessmentDetailContract.View) :
    SafePresenter<SafeAssessmentDetailContract.Model, SafeAssessmentDetailContract.View>(model, view) {

    /**
     * The result is copied into a mutable list before it reaches the view; the three report and
     * statistics setters in this file all receive such copies.
     */
    fun querySafeInspectionReport(id: Int) =
        mModel.querySafeInspectionReport(RQuerySafeInspectionReport(id)).go { mRootView.setDetailDataSuc(it.result.toMutableList()) }
}

@ActivityScope
class SafeReportPresenter @Inject constructor(model: SafeReportContract.Model, view: SafeReportContract.View) :
    SafePresenter<SafeReportContract.Model, SafeReportContract.View>(model, view) {

    fun safeInspectionStatSection(year: Int) =
        mModel.safeInspectionStatSection(RSectionInfo(year)).go { mRootView.setSafeInspectionStatSectionSuc(it.result.toMutableList()) }

    fun safeInspectionStatSectionC(organNode: Int, month: String) =
        mModel.safeInspectionStatSectionC(RAllSectionInfo(organNode, month)).go { mRootView.setReportSuc(it.result.toMutableList()) }
}

@ActivityScope
class ViolationDetailPresenter @Inject constructor(model: ViolationDetailContract.Model, view: ViolationDetailContract.View) :
    SafePresenter<ViolationDetailContract.Model, ViolationDetailContract.View>(model, view) {

    fun fineSafeSmartCapture(r: RCaptureFine) = mModel.fineSafeSmartCapture(r).go { mRootView.setFineSafeSmartCaptureSuc() }
}

@ActivityScope
class RectificationAddPresenter @Inject constructor(model: RectificationAddContract.Model, view: RectificationAddContract.View) :
    SafePresenter<RectificationAddContract.Model, RectificationAddContract.View>(model, view) {

    fun add(r: RRectificationAdd) = mModel.uploadSafeRectify(r).go { mRootView.uploadSuccessful() }
}

@ActivityScope
class RectificationDetailPresenter @Inject constructor(model: RectificationDetailContract.Model, view: RectificationDetailContract.View) :
    SafePresenter<RectificationDetailContract.Model, RectificationDetailContract.View>(model, view) {

    fun query(id: Int) {
        // The two requests start together and are not chained, so setNotice and setReplies can
        // arrive in either order. Only the notice request shows the loading indicator. An empty
        // notice result leaves the notice views as they were, since only the first entry is used.
        mModel.querySafeRectify(RRectification(rectify_id = id)).go { ext -> ext.result.firstOrNull()?.let { mRootView.setNotice(it) } }
        mModel.querySafeRectifyReply(RRectificationDetailList(id)).go(false) { mRootView.setReplies(it.result) }
    }

    fun reply(videos: List<FileE>, pictures: List<String>, id: Int, content: String) {
        // The detail screen passes two empty lists here, so the reply still goes through both
        // getFileName steps before uploadSafeRectifyReply is sent.
        withFiles(videos, pictures) { pic, video ->
            mModel.uploadSafeRectifyReply(RRectificationReply(id, content, pic, video))
        }.go { mRootView.replySuccessful() }
    }
}

@ActivityScope
class RectificationRejectPresenter @Inject constructor(model: RectificationRejectContract.Model, view: RectificationRejectContract.View) :
    SafePresenter<RectificationRejectContract.Model, RectificationRejectContract.View>(model, view) {

    fun submit(videos: List<FileE>, pictures: List<String>, id: Int, replyId: Int, content: String, date: String, time: String) {
        // replyId names the reply being rejected and id the notice. Date and time are sent as the
        // separate strings the caller gives.
        withFiles(videos, pictures) { pic, video ->
            mModel.denySafeRectifyReply(RRectificationReject(id, replyId, content, date, time, pic, video))
        }.go { mRootView.submitSuccessful() }
    }
}

@ActivityScope
class SafeListPresenter @Inject constructor(model: SafeListContract.Model, view: SafeListContract.View) :
    SafePresenter<SafeListContract.Model, SafeListContract.View>(model, view) {

    /** One page of the list of [type]: 1 captures, 2 rectification notices, else score reports. */
    fun query(type: Int, page: Int) = when (type) {
        // Types 1 and 2 map to their own queries, and every other value, such as 3, falls through
        // to the score reports. The whole unwrapped response goes to updateList rather than its
        // result. Like every paged list query in this file, it passes false to hide the loading
        // indicator.
        1 -> mModel.querySafeSmartCapture(RCapture(page = page)).go(false) { mRootView.updateList(it) }
        2 -> mModel.querySafeRectify(RRectification(page = page)).go(false) { mRootView.updateList(it) }
        else -> mModel.querySafeInspectionReport(RQuerySafeInspectionReport(0, page)).go(false) { mRootView.updateList(it) }
    }
}

@ActivityScope
class EduMonthlyStatisticsPresenter @Inject constructor(model: EduMonthlyStatisticsContract.Model, view: EduMonthlyStatisticsContract.View) :
    SafePresenter<EduMonthlyStatisticsContract.Model, EduMonthlyStatisticsContract.View>(model, view) {

    /**
     * month is passed as the text the screen shows, in the year-month shape that screen builds.
     */
    fun query(organId: Int, month: String) =
        mModel.querySafeEducationMonthStat(REduMonthlyStatistics(organId, month)).go { mRootView.setData(it.result) }
}

@FragmentScope
class DailyInspectionFragmentPresenter @Inject constructor(model: DailyInspectionFragmentContract.Model, view: DailyInspectionFragmentContract.View) :
    SafePresenter<DailyInspectionFragmentContract.Model, DailyInspectionFragmentContract.View>(model, view) {

    fun query(organNode: Int, page: Int) =
        mModel.querySafeDailyInspection(RInspection(organ_node = organNode, page = page)).go(false) { mRootView.updateList(it) }
}

@FragmentScope
class PreEducationPresenter @Inject constructor(model: PreEducationContract.Model, view: PreEducationContract.View) :
    SafePresenter<PreEducationContract.Model, PreEducationContract.View>(model, view) {

    fun query(organNode: Int, page: Int) = mModel.querySafeEducation(RSafePreEducation(organNode, page)).go(false) { mRootView.updateList(it) }
}

@FragmentScope
class GradeAssessmentPresenter @Inject constructor(model: GradeAssessmentContract.Model, view: GradeAssessmentContract.View) :
    SafePresenter<GradeAssessmentContract.Model, GradeAssessmentContract.View>(model, view) {

    /**
     * setListData gets the whole response; this is the only paged list here that does not use
     * updateList.
     */
    fun query(organNode: Int, page: Int) = mModel.querySafeExamine(RSafeAssessment(organNode, page)).go(false) { mRootView.setListData(it) }
}

@FragmentScope
class SafeCommunicationPresenter @Inject constructor(model: SafeCommunicationContract.Model, view: SafeCommunicationContract.View) :
    SafePresenter<SafeCommunicationContract.Model, SafeCommunicationContract.View>(model, view) {

    fun query(organNode: Int, page: Int) = mModel.querySafeCommunicate(RSafeCommunication(organNode, page)).go(false) { mRootView.updateList(it) }
}

/** Presenters of screens that ask the server nothing. */
@ActivityScope
class AssessmentDetailPresenter @Inject constructor(model: AssessmentDetailContract.Model, view: AssessmentDetailContract.View) :
    BasePresenter<AssessmentDetailContract.Model, AssessmentDetailContract.View>(model, view)

@ActivityScope
class AssessmentResultPresenter @Inject constructor(model: AssessmentResultContract.Model, view: AssessmentResultContract.View) :
    BasePresenter<AssessmentResultContract.Model, AssessmentResultContract.View>(model, view)

@ActivityScope
class PreEducationDetailPresenter @Inject constructor(model: PreEducationDetailContract.Model, view: PreEducationDetailContract.View) :
    BasePresenter<PreEducationDetailContract.Model, PreEducationDetailContract.View>(model, view)

@ActivityScope
class SafeEducationPresenter @Inject constructor(model: SafeEducationContract.Model, view: SafeEducationContract.View) :
    BasePresenter<SafeEducationContract.Model, SafeEducationContract.View>(model, view)

/**
 * Extends BasePresenter rather than SafePresenter, so mErrorHandler and mApplication are not
 * injected, and go and withFiles are unavailable.
 */
@ActivityScope
class MainPresenter @Inject constructor(model: MainContract.Model, view: MainContract.View) :
    BasePresenter<MainContract.Model, MainContract.View>(model, view)
