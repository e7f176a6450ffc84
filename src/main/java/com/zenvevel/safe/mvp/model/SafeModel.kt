/*
 * Forwards each call to the SafeApi Retrofit service and returns its observable untouched. One
 * class serves as the Model of many screen contracts at once, so each presenter sees only the
 * methods its own contract declares, while all of them share this one implementation. It keeps no
 * state of its own beyond the repository manager from BaseModel. Threading, loading indicators and
 * error handling are left to the presenter that subscribes.
 */
package com.zenvevel.safe.mvp.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.zenvevel.safe.mvp.contract.AssessmentResultContract
import com.zenvevel.safe.mvp.contract.EduMonthlyStatisticsContract
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.mvp.contract.PreEducationDetailContract
import com.zenvevel.safe.mvp.contract.RectificationAddContract
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.mvp.contract.RectificationRejectContract
import com.zenvevel.safe.mvp.contract.SafeAssessmentDetailContract
import com.zenvevel.safe.mvp.contract.SafeCommunicationContract
import com.zenvevel.safe.mvp.contract.SafeEducationContract
import com.zenvevel.safe.mvp.contract.SafeInspectionDetailContract
import com.zenvevel.safe.mvp.contract.SafeListContract
import com.zenvevel.safe.mvp.contract.SafeReplyRecheckContract
import com.zenvevel.safe.mvp.contract.SafeReplyRectificationContract
import com.zenvevel.safe.mvp.contract.SafeReportContract
import com.zenvevel.safe.mvp.contract.ScoresAssessmentContract
import com.zenvevel.safe.mvp.contract.ViolationDetailContract
import com.zenvevel.safe.request.*
import javax.inject.Inject

/**
 * The model of every safety screen written here: each call hands its request to SafeApi. The
 * modules give it to a screen as that screen's contract Model.
 */
class SafeModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    AssessmentDetailContract.Model, AssessmentResultContract.Model, PreEducationDetailContract.Model, SafeEducationContract.Model,
    SafeInspectionDetailContract.Model, SafeAssessmentDetailContract.Model, ScoresAssessmentContract.Model,
    ViolationDetailContract.Model, RectificationRejectContract.Model, RectificationAddContract.Model,
    RectificationDetailContract.Model, SafeListContract.Model, PreEducationContract.Model, SafeCommunicationContract.Model,
    EduMonthlyStatisticsContract.Model, SafeReportContract.Model, SafeReplyRectificationContract.Model,
    SafeReplyRecheckContract.Model {

    /**
     * A getter, not a stored field: every access asks the repository manager for the SafeApi
     * service again. Nothing is held between calls, and the model needs no setup after injection.
     * Each override below reads it once per call.
     */
    private val api get() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    /**
     * Each override passes the request object on unchanged and returns whatever SafeApi returns
     * for it. The presenters wrap these results in go, so the model itself does no request work.
     * Where two contracts declare the same method, this one body serves both.
     */
    override fun querySafeDailyInspection(r: RInspection) = api.querySafeDailyInspection(r)
    override fun querySafeInspectionReport(r: RQuerySafeInspectionReport) = api.querySafeInspectionReport(r)
    override fun querySafeInspectionSection(r: RSafeInspectionSection) = api.querySafeInspectionSection(r)
    override fun uploadSafeInspectionReport(r: RSafeInspectionReport) = api.uploadSafeInspectionReport(r)
    override fun fineSafeSmartCapture(r: RCaptureFine) = api.fineSafeSmartCapture(r)
    override fun denySafeRectifyReply(r: RRectificationReject) = api.denySafeRectifyReply(r)
    override fun uploadSafeRectify(r: RRectificationAdd) = api.uploadSafeRectify(r)
    override fun querySafeRectify(r: RRectification) = api.querySafeRectify(r)
    override fun querySafeRectifyReply(r: RRectificationDetailList) = api.querySafeRectifyReply(r)
    override fun uploadSafeRectifyReply(r: RRectificationReply) = api.uploadSafeRectifyReply(r)
    override fun querySafeSmartCapture(r: RCapture) = api.querySafeSmartCapture(r)
    override fun querySafeEducation(r: RSafePreEducation) = api.querySafeEducation(r)
    override fun querySafeCommunicate(r: RSafeCommunication) = api.querySafeCommunicate(r)
    override fun querySafeEducationMonthStat(r: REduMonthlyStatistics) = api.querySafeEducationMonthStat(r)
    override fun safeInspectionStatSection(r: RSectionInfo) = api.safeInspectionStatSection(r)
    /**
     * Takes an organisation node and a month, where safeInspectionStatSection above takes only a
     * year. SafeReportPresenter calls both.
     */
    override fun safeInspectionStatSectionC(r: RAllSectionInfo) = api.safeInspectionStatSectionC(r)
    override fun updateSafeDailyInspection(r: RSafeDailyInspection) = api.updateSafeDailyInspection(r)
}
