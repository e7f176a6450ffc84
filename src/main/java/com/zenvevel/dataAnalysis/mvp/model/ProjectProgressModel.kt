/*
 * Backs the project-progress queries with DataAnalysisApi. Each call forwards its report together
 * with the stored user id, and both the service and the id are fetched again on every call.
 */
package com.zenvevel.dataAnalysis.mvp.model

import android.app.Application
import com.zenvevel.dataAnalysis.mvp.contract.ProjectProgressContract
import com.zenvevel.dataAnalysis.mvp.model.api.DataAnalysisApi
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectDetailReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectPidReport
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import javax.inject.Inject

@FragmentScope
class ProjectProgressModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), ProjectProgressContract.Model {
    @Inject
    lateinit var mApplication: Application

    /**
     * A getter rather than a stored field, so the Retrofit service is obtained from the repository
     * manager on each call.
     */
    private val api get() = mRepositoryManager.obtainRetrofitService(DataAnalysisApi::class.java)
    /**
     * Re-read from preferences on each call, so a changed id takes effect without rebuilding the
     * model; a missing value becomes an empty string.
     */
    private val userId get() = DataHelper.getStringSF(mApplication, "UserId") ?: ""

    override fun queryProjectSchedule(r: DateProjectDetailReport) = api.queryProjectSchedule(userId, r)

    override fun queryProjectScheduleSumList(r: DateProjectDetailReport) = api.queryProjectScheduleSumList(userId, r)

    override fun queryProjectScheduleSum(r: DateProjectPidReport) = api.queryProjectScheduleSum(userId, r)
}
