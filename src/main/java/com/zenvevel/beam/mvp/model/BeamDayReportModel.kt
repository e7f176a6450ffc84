/*
 * Implements the day-report Model. Each of the five methods reads the stored UserId string,
 * obtains the BeamApi Retrofit service from the repository manager and forwards that user id with
 * the caller's request object. Nothing is cached or transformed here: the returned Observable
 * sends the request only when someone subscribes, and the subscriber handles the response.
 * mApplication is field-injected, so it must be set before any method is called, or the lateinit
 * access throws.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.request.BeamLogReport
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
class BeamDayReportModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BeamDayReportContract.Model {

    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun uploadYardLog(report: BeamLogReport): Observable<NetResponse<Any>> {
        // The user id is read when this method is called, not at subscription, so a later change
        // to UserId does not reach an Observable that was already built.
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .uploadYardLog(userId, report)
    }

    /**
     * Same flow as uploadYardLog; only the BeamApi endpoint differs.
     */
    override fun updateYardLog(report: BeamLogReport): Observable<NetResponse<Any>> {
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .updateYardLog(userId, report)
    }

    override fun queryYardLogApp(pidReport: PidReport): Observable<NetResponse<NetListExt<BeamAppEntity>>> {
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .queryYardLogApp(userId, pidReport)
    }

    override fun queryBridge(pidReport: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>> {
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .queryBridge(userId, pidReport)
    }

    override fun queryBridgeBeam(queryYard: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>> {
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
            .queryBridgeBeam(userId, queryYard)
    }
}
