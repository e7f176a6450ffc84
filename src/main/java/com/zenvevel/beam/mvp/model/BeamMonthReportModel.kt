/*
 * Backs the monthly report screen with five remote calls, all built the same way: fetch the
 * BeamApi service, read the "UserId" string from preferences and pass it with the caller's request
 * object. Three calls read lists of logs, bridges and bridge beams. The other two send a
 * BeamPlanMonthReport for upload or update and return a response with an untyped body. Results go
 * back as unsubscribed Observables, leaving order and error handling to the caller.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application
import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.request.BeamPlanMonthReport
import com.zenvevel.beam.request.PidReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class BeamMonthReportModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), BeamMonthReportContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application


    override fun queryYardLogApp(pidReport: PidReport): Observable<NetResponse<NetListExt<BeamAppEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryYardLogApp(DataHelper.getStringSF(mApplication, "UserId"), pidReport)

    override fun queryBridge(pidReport: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryBridge(DataHelper.getStringSF(mApplication, "UserId"), pidReport)

    /**
     * Unlike the other reads, the request body here is a BridgeIdEntity and the result list holds
     * YardEntity items.
     */
    override fun queryBridgeBeam(queryYard: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryBridgeBeam(DataHelper.getStringSF(mApplication, "UserId"), queryYard)

    /**
     * Upload and update share the same body type and differ only in the BeamApi endpoint, so the
     * caller must pick which one applies to the report.
     */
    override fun uploadYardLogMonth(beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .uploadYardLogMonth(DataHelper.getStringSF(mApplication, "UserId"), beamPlanMonthReport)

    override fun updateYardLogMonth(beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .updateYardLogMonth(DataHelper.getStringSF(mApplication, "UserId"), beamPlanMonthReport)
    override fun onDestroy() {
        super.onDestroy()
    }

}
