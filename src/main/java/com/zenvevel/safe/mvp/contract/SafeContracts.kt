/*
 * Defines, for each safety screen, the View the presenter reports to and the Model it calls, which
 * together fix the path from a request object to a view update. Each Model method takes one
 * request type from com.zenvevel.safe.request and returns an Observable of NetResponse, mostly
 * wrapping a NetListExt even for single records. Screens with paged lists extend BaseListView and
 * receive the whole NetListExt. The others get a plain List, or a no-argument success callback
 * after a write. The module file binds these Model interfaces to concrete classes, most of them
 * SafeModel.
 */
package com.zenvevel.safe.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.CommunicationE
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.entity.EduMonthlyStatisticsE
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.entity.QuerySafeInspectionReportE
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.entity.SafeInspectionSectionE
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RCaptureFine
import com.zenvevel.safe.request.REduMonthlyStatistics
import com.zenvevel.safe.request.RInspection
import com.zenvevel.safe.request.RQuerySafeInspectionReport
import com.zenvevel.safe.request.RRectification
import com.zenvevel.safe.request.RRectificationAdd
import com.zenvevel.safe.request.RRectificationDetailList
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.zenvevel.safe.request.RSafeCommunication
import com.zenvevel.safe.request.RSafeInspectionReport
import com.zenvevel.safe.request.RSafeInspectionSection
import com.zenvevel.safe.request.RSafePreEducation
import com.zenvevel.safe.request.RToken
import io.reactivex.Observable

/** Screens that only show what they are given: no server call. */
interface AssessmentDetailContract {
    interface View : BaseView
    interface Model : IModel
}

interface AssessmentResultContract {
    interface View : BaseView
    interface Model : IModel
}

interface PreEducationDetailContract {
    interface View : BaseView
    interface Model : IModel
}

interface SafeEducationContract {
    interface View : BaseView
    interface Model : IModel
}

/** Safety home: the Ezviz token for the video entry. */
interface MainContract {
    interface View : BaseView
    interface Model : IModel {
        /**
         * The token comes wrapped in a NetListExt like the list answers, so the caller has to
         * unwrap the MonitorTokenE from that type rather than read a single object.
         */
        fun queryYsyToken(r: RToken): Observable<NetResponse<NetListExt<MonitorTokenE>>>
    }
}

/** Daily inspection list. */
interface DailyInspectionFragmentContract {
    interface View : BaseListView {
        /**
         * This gets the NetListExt wrapper rather than a bare list, like the other BaseListView
         * screens here.
         */
        fun updateList(ext: NetListExt<DailyInspectionE>)
    }

    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}

/** One daily inspection. */
interface SafeInspectionDetailContract {
    interface View : BaseView {
        fun updateData(data: List<DailyInspectionE>)
    }

    interface Model : IModel {
        /**
         * This uses the same request and answer types as the list model, so one record is fetched
         * with an RInspection and arrives as a list, and the view is handed a
         * List<DailyInspectionE>.
         */
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}

/** One score report. */
interface SafeAssessmentDetailContract {
    interface View : BaseView {
        fun setDetailDataSuc(listExt: MutableList<QuerySafeInspectionReportE>)
    }

    interface Model : IModel {
        /**
         * This has the same signature as the score report query in SafeListContract; its result
         * reaches the view as a MutableList.
         */
        fun querySafeInspectionReport(r: RQuerySafeInspectionReport): Observable<NetResponse<NetListExt<QuerySafeInspectionReportE>>>
    }
}

/** Scoring a section for an inspection. */
interface ScoresAssessmentContract {
    interface View : BaseView {
        fun setSections(data: List<SafeInspectionSectionE>)
        /**
         * Takes no arguments because the upload answer, NetResponse<Any>, has no typed payload to
         * pass on.
         */
        fun uploadSuccessful()
    }

    interface Model : IModel {
        fun querySafeInspectionSection(r: RSafeInspectionSection): Observable<NetResponse<NetListExt<SafeInspectionSectionE>>>
        fun uploadSafeInspectionReport(r: RSafeInspectionReport): Observable<NetResponse<Any>>
    }
}

/** Fining a violation capture. */
interface ViolationDetailContract {
    interface View : BaseView {
        fun setFineSafeSmartCaptureSuc()
    }

    interface Model : IModel {
        /**
         * Unlike the other write calls here, this one answers with NetResponse<NetListExt<Any>>
         * rather than NetResponse<Any>.
         */
        fun fineSafeSmartCapture(r: RCaptureFine): Observable<NetResponse<NetListExt<Any>>>
    }
}

/** Rejecting a reply to a rectification notice. */
interface RectificationRejectContract {
    interface View : BaseView {
        fun submitSuccessful()
    }

    interface Model : IModel {
        /**
         * The reject and reply requests here come from com.zenvevel.safe.request, not from the
         * same-named classes in the quality request package.
         */
        fun denySafeRectifyReply(r: RRectificationReject): Observable<NetResponse<Any>>
    }
}

/** Adding a rectification notice. */
interface RectificationAddContract {
    interface View : BaseView {
        fun uploadSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeRectify(r: RRectificationAdd): Observable<NetResponse<Any>>
    }
}

/** A rectification notice with its replies; a reply is added here. */
interface RectificationDetailContract {
    interface View : BaseView {
        fun setNotice(e: RectificationE)
        fun setReplies(data: List<RectificationDetailE>)
        fun replySuccessful()
    }

    /**
     * Three calls serve one screen: loading the notice, loading its replies, and posting a new
     * reply. The view has a separate callback for each.
     */
    interface Model : IModel {
        fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
        fun querySafeRectifyReply(r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>
        fun uploadSafeRectifyReply(r: RRectificationReply): Observable<NetResponse<Any>>
    }
}

/** The lists of the safety home: captures, rectification notices and score reports. */
interface SafeListContract {
    interface View : BaseListView {
        /**
         * The star projection lets one view take pages of CaptureE, RectificationE or
         * QuerySafeInspectionReportE from the three Model queries below, so the view has to tell
         * them apart by their element type.
         */
        fun updateList(ext: NetListExt<*>)
    }

    interface Model : IModel {
        fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>
        fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
        fun querySafeInspectionReport(r: RQuerySafeInspectionReport): Observable<NetResponse<NetListExt<QuerySafeInspectionReportE>>>
    }
}

/** The tabs of the education screen. */
interface PreEducationContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<PreEducationE>)
    }

    interface Model : IModel {
        fun querySafeEducation(r: RSafePreEducation): Observable<NetResponse<NetListExt<PreEducationE>>>
    }
}

/**
 * This is a paged list of safety communication posts, with the same shape as the education tabs.
 */
interface SafeCommunicationContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<CommunicationE>)
    }

    interface Model : IModel {
        fun querySafeCommunicate(r: RSafeCommunication): Observable<NetResponse<NetListExt<CommunicationE>>>
    }
}

/** Education counts of an organisation's month. */
interface EduMonthlyStatisticsContract {
    interface View : BaseView {
        fun setData(data: List<EduMonthlyStatisticsE>)
    }

    interface Model : IModel {
        /**
         * Month statistics arrive in a NetListExt, but setData takes a plain List, so the items
         * must be taken out before the view is called.
         */
        fun querySafeEducationMonthStat(r: REduMonthlyStatistics): Observable<NetResponse<NetListExt<EduMonthlyStatisticsE>>>
    }
}
