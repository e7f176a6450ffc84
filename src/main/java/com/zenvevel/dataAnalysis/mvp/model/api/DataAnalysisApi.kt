/*
 * Declares the Retrofit service for the data-analysis screens. Each call posts a report object as
 * the request body to the one GZJL path, and picks the server operation through the op query
 * parameter. Retrofit adds the user id to that query string, and every reply comes back as an
 * RxJava Observable wrapped in NetResponse.
 */
package com.zenvevel.dataAnalysis.mvp.model.api

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageEntity
import com.zenvevel.dataAnalysis.mvp.model.entity.InvestmentScheduleSum
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectSchedule
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSum
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSumList
import com.zenvevel.dataAnalysis.mvp.model.entity.SafetyInvestmentSum
import com.zenvevel.dataAnalysis.mvp.model.report.ChangeManageReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectDetailReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectPidReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectReport

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DataAnalysisApi {
    /**
     * Retrofit appends userid after the op already in the path, giving
     * GZJL?op=QueryProjectScheduleSum&userid=...; the list payload sits in NetListExt inside
     * NetResponse.
     */
    @POST("GZJL?op=QueryProjectScheduleSum")
    fun queryProjectScheduleSum(
        @Query("userid") userid: String,
        @Body dateProjectReport: DateProjectPidReport
    ): Observable<NetResponse<NetListExt<ProjectScheduleSum>>>

    //资金（安全）
    @POST("GZJL?op=QuerySafetyInvestmentSum")
    fun querySafetyInvestmentSum(
        @Query("userid") userid: String,
        @Body dateProjectReport: DateProjectPidReport
    ): Observable<NetResponse<SafetyInvestmentSum>>

    @POST("GZJL?op=QueryProjectSchedule")
    fun queryProjectSchedule(
        @Query("userid") userid: String,
        @Body dateProjectReport: DateProjectDetailReport
    ): Observable<NetResponse<NetListExt<ProjectSchedule>>>

    /**
     * Alone here, this call takes a DateProjectReport body and returns a single summary rather
     * than a NetListExt list.
     */
    @POST("GZJL?op=QueryInvestmentScheduleSum")
    fun queryInvestmentScheduleSum(
        @Query("userid") userid: String,
        @Body dateProjectReport: DateProjectReport
    ): Observable<NetResponse<InvestmentScheduleSum>>

    /**
     * This call posts to the same operation with the same body type as queryProjectSchedule, but
     * parses the reply into ProjectScheduleSumList items.
     */
    @POST("GZJL?op=QueryProjectSchedule")
    fun queryProjectScheduleSumList(
        @Query("userid") userid: String,
        @Body dateProjectReport: DateProjectDetailReport
    ): Observable<NetResponse<NetListExt<ProjectScheduleSumList>>>

    /**
     * This is the only call that sends a ChangeManageReport body.
     */
    @POST("GZJL?op=QueryChangeManageChangeStat")
    fun queryChangeManageChangeStat(
        @Query("userid") userid: String,
        @Body changeManageReport: ChangeManageReport
    ): Observable<NetResponse<NetListExt<ChangeManageEntity>>>
}
